/*
 * Hosts the main screen's five bottom tabs, each backed by a fragment that is shown or hidden
 * inside one container. initUI first matches the chat and push sessions to the stored login state.
 * It then builds the tab bar, attaches or recovers the fragments, and fetches the cart count shown
 * as a badge on the fourth tab. Tab changes flow from the TabLayout listener through
 * lastPos/currentPos into setTabSelection. Other screens can switch tabs with a sticky
 * HomeTabEvent or refresh the badge with UIEvent.UPDATE_CART. The activity also routes QR scan
 * results and needs a second back press within two seconds to exit.
 */
package com.galmevex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.jaeger.library.StatusBarUtil;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.cart.CartNum;
import com.galmevex.bean.user.EmUser;
import com.galmevex.chat.EmUtils;
import com.galmevex.core.ActivitysManager;
import com.galmevex.event.HomeTabEvent;
import com.galmevex.event.UIEvent;
import com.galmevex.global.BaseApp;
import com.galmevex.jpush.JPushUtil;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.ui.fragment.cart.CartFragment;
import com.galmevex.ui.fragment.home.HomeFragment;
import com.galmevex.ui.fragment.jinxiao.JinXiaoFragment;
import com.galmevex.ui.fragment.mine.MineFragment;
import com.galmevex.ui.fragment.qipei.QiPeiFragment;
import com.galmevex.util.LogKw;
import com.galmevex.util.PrefereUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity {

    /**
     * Tabs get custom views inflated in initView; the view at index 3 holds the cart badge that
     * setUnReadCount writes.
     */
    private TabLayout mTabLayout;
    /**
     * lastPos is the tab to hide and currentPos the tab to show when setTabSelection runs.
     */
    private int lastPos = 0;
    private int currentPos = 0;
    private RelativeLayout rl_window;
    /**
     * Icons in tab order; entry i is paired with entry i of R.array.main_tables, so this array
     * needs at least as many entries as that string array.
     */
    private int[] ims_selector = {R.drawable.table_home_selector, R.drawable.table_qipei_selector, R.drawable.table_jinxiao_selector,
            R.drawable.table_cart_selector, R.drawable.table_mine_selector};
    /**
     * Fragments in tab order 0..4, filled by initChildFragment, either new or found again.
     */
    private SupportFragment[] mFragments = new SupportFragment[5];
    /**
     * Time in ms of the back press that last showed the exit toast; starting at 0 makes the first
     * press always show the toast.
     */
    private long exitTime = 0;


    public static void start(Context context) {
        Intent starter = new Intent(context, HomeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_root;
    }

    @Override
    protected void initUI() {
        if (BaseApp.isLogin()) {
            EmUtils.loginEase(getUserPhone());
            JPushUtil.startPush(getApplicationContext(),
                    PrefereUtils.getInstance().getLastPhone());

        } else {
            EmUtils.loginOutEm();
            JPushUtil.stopPush(getApplicationContext());
        }
        // initView must run before initShopCart, because the cart callback writes into the custom
        // view of tab 3, which initView creates.
        initView();
        initChildFragment();
        initShopCart();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the badge whenever the user comes back to this activity from another one.
        initShopCart();
    }

    //每次用户切换回来都需要刷新用户信息
    @Override
    protected void onResume() {
        super.onResume();
        if (BaseApp.isLogin()) {
            Map<String, EMConversation> allConversations = EMClient.getInstance().chatManager().getAllConversations();
            // The size check guarantees at least one key, so the trailing-comma removal below
            // always has a character to delete.
            if (allConversations != null && allConversations.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                Iterator<String> iterator = allConversations.keySet().iterator();
                while (iterator.hasNext()) {
                    stringBuilder.append(iterator.next()).append(",");
                }
                // Keys "a" and "b" build "a,b,", and dropping the last char leaves "a,b" for the
                // username parameter.
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                ApiClient.getUserApi().getEaseUser(ApiClient.toMap(new String[][]{{"token", this.getToken()}, {"username", stringBuilder.toString()}}), new ApiCallback<List<EmUser>>() {
                    @Override
                    public void onApiSuccess(List<EmUser> data) {
                        for (int i = 0; i < data.size(); i++) {
                            // The shop name wins when it is non-empty; otherwise the user nickname
                            // is used.
                            String nick = TextUtils.isEmpty(data.get(i).getShop_name()) ? data.get(i).getUser_nickname() : data.get(i).getShop_name();
                            String imageUrl = TextUtils.isEmpty(data.get(i).getAvatar()) ? "2130903064" : data.get(i).getAvatar();
                            // Cached under the user's login name, so chat screens can show this
                            // nick and avatar.
                            EmUtils.saveEaseUser(data.get(i).getUser_login(), nick, imageUrl);
                        }
                    }
                });
            }
        }

    }

    /**
     * No request is made when logged out, so the badge keeps its last state.
     */
    private void initShopCart() {
        if (BaseApp.isLogin()) {
            ApiClient.getCartApi().getShopCartNum(getToken(), new ApiCallback<CartNum>() {
                @Override
                public void onApiSuccess(CartNum data) {
                    setUnReadCount(data.getNum());
                }
            });
        }
    }

    /**
     * A count of 3 shows "3"; zero or a negative count hides the badge.
     */
    private void setUnReadCount(int num) {
        if (num > 0) {
            TextView unreadView = (TextView) mTabLayout.getTabAt(3).getCustomView().findViewById(R.id
                    .unread_count);
            unreadView.setText(num + "");
            unreadView.setVisibility(View.VISIBLE);
        } else {
            TextView unreadView = (TextView) mTabLayout.getTabAt(3).getCustomView().findViewById(R.id
                    .unread_count);
            unreadView.setVisibility(View.GONE);
        }
    }

    //初始化FragmentList
    private void initChildFragment() {
        // If HomeFragment already exists in the fragment manager, the existing instances are
        // reused instead of adding a second set.
        SupportFragment homeFragment = findFragment(HomeFragment.class);
        if (homeFragment == null) {
            mFragments[0] = HomeFragment.newInstance();
            mFragments[1] = QiPeiFragment.newInstance();
            mFragments[2] = JinXiaoFragment.newInstance();
            mFragments[3] = CartFragment.newInstance();
            mFragments[4] = MineFragment.newInstance();

            // All five fragments go into R.id.container, and index 0 is the one shown at first.
            loadMultipleRootFragment(R.id.container, 0, mFragments[0], mFragments[1], mFragments[2], mFragments[3],
                    mFragments[4]);
        } else {
            mFragments[0] = homeFragment;
            mFragments[1] = findFragment(QiPeiFragment.class);
            mFragments[2] = findFragment(JinXiaoFragment.class);
            mFragments[3] = findFragment(CartFragment.class);
            mFragments[4] = findFragment(MineFragment.class);
        }
    }

    //选中某个标签
    public void setTabSelection() {
        // Only two fragments change visibility per switch: the new one is shown and the previous
        // one is hidden.
        showHideFragment(mFragments[currentPos], mFragments[lastPos]);
    }

    private void initView() {
        rl_window = (RelativeLayout) findViewById(R.id.ll_global);
        lastPos = 0;
        mTabLayout = (TabLayout) findViewById(R.id.tab_bottom);
        String[] str =  this.getResources().getStringArray(R.array.main_tables);
        for(int i = 0;i < str.length;i++){
            View view = LayoutInflater.from(this).inflate(R.layout.tab_view,null);
            ImageView img = (ImageView)view.findViewById(R.id.table_img);
            TextView tv = (TextView)view.findViewById(R.id.tab_name);
            img.setImageResource(ims_selector[i]);
            tv.setText(str[i]);
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(view),i);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching from tab 0 to tab 2 sets lastPos to 0 in onTabUnselected; currentPos
                // then becomes 2, so fragment 2 is shown and fragment 0 is hidden.
                if (lastPos != tab.getPosition()) {
                    lastPos = currentPos;
                    currentPos = tab.getPosition();
                    rl_window.setBackgroundColor(Color.parseColor("#fc4142"));
                    setTabSelection();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                lastPos = tab.getPosition();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Tab 0 is selected at start to match the fragment that loadMultipleRootFragment shows
        // first.
        setSelected(0);
    }


    public void setSelected(int position) {
        // Selecting a tab fires the listener above, so this call also swaps the visible fragment.
        mTabLayout.getTabAt(position).select();
    }

    /**
     * Sticky delivery lets a tab request posted before this activity registers still arrive;
     * removing it afterwards stops it from being applied again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeTabEvent tabEvent) {
        setSelected(tabEvent.getNum());
        EventBus.getDefault().removeStickyEvent(HomeTabEvent.class);
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UIEvent editEvent) {
        // Only UPDATE_CART is handled here; other flags are ignored.
        switch (editEvent.flag) {
            case UIEvent.UPDATE_CART:
                initShopCart();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (resultCode == RESULT_OK && requestCode == 4105) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    LogKw.e("二维码扫描结果--->" + result);
                    if (result.contains("#")) {
                        // For "x#a=1&shop_id=42" the text after the last '#' is "a=1&shop_id=42";
                        // each pair splits on its first '=', and the digits-only shop_id 42 opens
                        // that shop.
                        String s = result.substring(result.lastIndexOf("#") + 1, result.length());
                        String[] s1 = s.split("&");
                        for (int i = 0; i < s1.length; i++) {
                            String[] kv = s1[i].split("=", 2);
                            if (kv.length == 2 && kv[0].equals("shop_id") && kv[1].matches("\\d+")) {
                                ShopDetailActivity.start(this, Integer.parseInt(kv[1]));
                            }
                        }
                    } else if (result.startsWith("http")) {
                        WebPageActivity.start(this, result, "扫描结果");
                    } else {
                        showToastSuccess("解析结果:" + result);
                    }

                } else if (bundle.getInt("result_type") == 2) {
                    showToastError("解析二维码失败");
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press at t=10000 ms with exitTime 0 shows the toast. A second press at t=11500 is
            // only 1500 ms later, which is not over 2000, so the exit branch runs.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                if (BaseApp.isLogin()) {
                    // When logged in, the task is sent to the background before all tracked
                    // activities are finished.
                    moveTaskToBack(true);
                }
                ActivitysManager.getInstance().killAllActivity();
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
