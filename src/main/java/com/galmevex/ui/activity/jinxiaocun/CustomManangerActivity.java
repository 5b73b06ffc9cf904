/*
 * Shows a paged, searchable customer list filtered by a category code. It is fetched through
 * RetrofitClient and shown in a RecyclerView through CustomerListAdapter. Resume, pull-to-refresh,
 * load-more, search and category choice all set currentPage and call getCustomerList, which tags
 * each request with a sequence number so only the newest reply touches the list. Two popup menus
 * built by showPopupWindow share the activity's onClick with the header buttons: one picks a
 * category, the other opens the add-customer or book screen. If started with the "type" extra
 * "sel", tapping an item returns it as a result instead of opening it.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.global.BaseApp;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.RetrofitClient;
import com.galmevex.retrofit.RxUtils;
import com.galmevex.ui.activity.jinxiaocun.bean.CustomerListBean;
import com.galmevex.ui.activity.topic.MyUtils;
import com.galmevex.ui.adapter.CustomerListAdapter;
import com.galmevex.util.AnimaUtil;
import com.galmevex.util.PopUtil;

public class CustomManangerActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, TextView.OnEditorActionListener, BaseQuickAdapter.OnItemChildClickListener {

    @Bind(R.id.iv_head_left)
    ImageView iv_head_left;
    @Bind(R.id.header_cartary)
    LinearLayout header_cartary;
    @Bind(R.id.head_right_text_layout)
    RelativeLayout head_right_text_layout;
    @Bind(R.id.edt_search)
    EditText edt_search;
    @Bind(R.id.id_recyclerview)
    RecyclerView id_recyclerview;
    @Bind(R.id.classfiy_arrow)
    ImageView classfiy_arrow;
    @Bind(R.id.catory)
    TextView catory;
    @Bind(R.id.msg_layout)
    RelativeLayout msg_layout;
    @Bind(R.id.setting_img)
    ImageView setting_img;
    @Bind(R.id.head_right_text)
    TextView head_right_text;
    @Bind(R.id.custom_num)
    TextView custom_num;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.activity_main_input_edittext)
    SearchEditText searchEditText;

    /**
     * Replaced on each showPopupWindow call. The popup-row cases in onClick dismiss whichever
     * window this field holds.
     */
    private PopupWindow popupWindow;

    private CustomerListAdapter mAdapter;

    /**
     * Page sent by the next getCustomerList call. Every reset path sets it to 1, and load-more
     * sets it to loadedPage + 1.
     */
    private int currentPage = 1;
    /**
     * Last page whose reply was applied to the adapter. It stays 0 until the first successful
     * load, so a load-more before then asks for page 1.
     */
    private int loadedPage;
    /**
     * Incremented by every request. A reply is applied only if its captured number still equals
     * this field, so a slower earlier reply cannot overwrite a newer one.
     */
    private int requestSeq;
    /**
     * Search text and category code are kept across calls, so refresh, paging and resume reuse the
     * last choice. Both stay null until the user searches or picks a category.
     */
    private String keyWord;
    private String type;
    /**
     * Value of the "type" intent extra. The string "sel" switches item taps to returning a result.
     */
    private String isSel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custommanager);
        // Binding has to come first, because initView and initEvent both use the bound views.
        ButterKnife.bind(this);

        isSel = getIntent().getStringExtra("type");
        // initView creates mAdapter, so it must run before initEvent registers listeners on it. No
        // request is made here; the first load comes from onResume, which follows onCreate.
        initView();
        initEvent();
    }

    private void initEvent() {
        iv_head_left.setOnClickListener(this);
        header_cartary.setOnClickListener(this);
        head_right_text_layout.setOnClickListener(this);
        setting_img.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, id_recyclerview);
        // Load-more is enabled, then held off while the first page does not fill the list.
        // getCustomerList later switches it on or off by comparing current_page with last_page.
        mAdapter.disableLoadMoreIfNotFullPage();

        searchEditText.setOnEditorActionListener(this);
        mAdapter.setOnItemChildClickListener(this);
    }

    private void initView() {
        mAdapter = new CustomerListAdapter(R.layout.customer_mananger_item_layout);

        iv_head_left.setImageResource(R.drawable.ease_mm_title_back);
        head_right_text.setBackgroundResource(R.mipmap.purchase_put_add);

        msg_layout.setVisibility(View.VISIBLE);

        //设置分隔线
        id_recyclerview.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL,
                4, ContextCompat.getColor(this, R.color.line1)));
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        id_recyclerview.setLayoutManager(layoutManager);
        //设置适配器
        id_recyclerview.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the header views and also the popup menu rows, because
        // showPopupWindow registers this activity as their click listener.
        switch (v.getId()) {
            case R.id.iv_head_left:
                finish();
                break;
            case R.id.header_cartary:
                // The arrow turns up and the window dims to 0.8 alpha. The popup's dismiss
                // listener turns the arrow back and restores alpha 1.0.
                AnimaUtil.arrowToup(classfiy_arrow);
                showPopupWindow(v);
                MyUtils.setBackgroundAlpha(this, 0.8f);
                break;
            case R.id.head_right_text_layout:
                showPopupWindow(v);
                MyUtils.setBackgroundAlpha(this, 0.8f);
                break;
            case R.id.setting_img:
                PopUtil.showPopupMsg(this, v);
                break;
            // Each category row relabels the header, dismisses the popup, restarts at page 1 and
            // reloads with its code: -1 for all, 2 large, 1 medium, 0 small. The current keyword
            // is kept.
            case R.id.all_catory:
                catory.setText("全部分类");
                popupWindow.dismiss();
                currentPage = 1;
                type = "-1";
                getCustomerList(type, keyWord);
                break;
            case R.id.big_custom:
                catory.setText("大客户");
                currentPage = 1;
                popupWindow.dismiss();
                type = "2";
                getCustomerList(type, keyWord);
                break;
            case R.id.normal_custom:
                currentPage = 1;
                catory.setText("中客户");
                popupWindow.dismiss();
                type = "1";
                getCustomerList(type, keyWord);
                break;
            case R.id.small_custom:
                currentPage = 1;
                catory.setText("小客户");
                popupWindow.dismiss();
                type = "0";
                getCustomerList(type, keyWord);
                break;
            // These two rows appear only in the menu opened from the right header, and they leave
            // the list as it is.
            case R.id.small_add:
                popupWindow.dismiss();
                startActivity(new Intent(this, AddCustomerActivity.class));
                break;
            case R.id.small_book:
                popupWindow.dismiss();
                startActivity(new Intent(this, BookActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading page 1 on every resume also performs the first load after onCreate and
        // refreshes the list when returning from screens such as AddCustomerActivity.
        currentPage = 1;
        getCustomerList(type, keyWord);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        getCustomerList(type, keyWord);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is advanced from the last page that loaded before the request. The success
        // handler reads the page of its own request to decide between appending and replacing.
        currentPage = loadedPage + 1;
        // Example: after pages 1 and 2 have loaded, loadedPage is 2, so page 3 is requested. If
        // that reply is dropped as stale, loadedPage stays 2 and the next load-more asks for page
        // 3 again.
        getCustomerList(type, keyWord);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Either the search key code or the IME search action runs the query. Any other action
        // returns false, so the editor handles it normally.
        if (actionId == KeyEvent.KEYCODE_SEARCH || actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The text becomes the keyword kept for later refreshes and category changes. An empty
            // box stores an empty string, not null.
            keyWord = searchEditText.getText().toString();
            currentPage = 1;
            getCustomerList(type, keyWord);
            return true;
        }
        return false;
    }

    /**
     * 获取客户列表
     * @param type
     * @param keyWord
     */
    private void getCustomerList(String type, String keyWord) {
        // page and seq are captured per call. This lets the callback know which page it asked for
        // and whether it is still the newest request, even after currentPage or requestSeq has
        // moved on.
        final int page = currentPage;
        final int seq = ++requestSeq;
        RetrofitClient.getInstance().createApi().getCustomerList(BaseApp.getToken(),type,keyWord,currentPage)
                .compose(RxUtils.<CustomerListBean>io_main())
                .subscribe(new BaseObjObserver<CustomerListBean>(this, refreshLayout, mAdapter) {
                    @Override
                    protected void onHandleSuccess(CustomerListBean customerListBean) {
                        // A reply that arrives after the activity starts finishing, or after a
                        // newer request was issued, is dropped without touching the adapter.
                        if (!isFinishing() && seq == requestSeq) {
                            // A null data list ends paging without changing loadedPage or the
                            // count.
                            if (customerListBean.getData() == null) {
                                mAdapter.loadMoreEnd();
                            } else {
                                loadedPage = page;
                                // Page 1 replaces the whole list, so refresh, search and category
                                // changes start fresh; later pages are appended.
                                if (page == 1) {
                                    mAdapter.setNewData(customerListBean.getData());
                                }else {
                                    mAdapter.addData(customerListBean.getData());
                                }

                                // When the reply is the last page, e.g. current_page 3 and
                                // last_page 3, load-more is ended and disabled. Otherwise it is
                                // re-armed for the next page.
                                if (customerListBean.getCurrent_page() == customerListBean.getLast_page()) {
                                    mAdapter.loadMoreEnd();
                                    mAdapter.setEnableLoadMore(false);
                                } else {
                                    mAdapter.loadMoreComplete();
                                    mAdapter.setEnableLoadMore(true);
                                }
                                mAdapter.notifyDataSetChanged();
                                // Shows the server's total count, not the number of rows loaded so
                                // far.
                                custom_num.setText(customerListBean.getTotal()+"");
                            }
                        }
                    }
                });
    }

    /**
     * 展开popuWindow
     *
     * @param view
     */
    private void showPopupWindow(final View view) {
        //获取popuwindow布局文件
        View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_classfiy, null);
        //popuWindow的实例
        popupWindow = new PopupWindow(contentView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);

        // A fresh view and window are built on every call, so the listeners and visibility set
        // below apply only to this instance.
        TextView all_catory = (TextView) contentView.findViewById(R.id.all_catory);
        TextView big_custom = (TextView) contentView.findViewById(R.id.big_custom);
        TextView normal_custom = (TextView) contentView.findViewById(R.id.normal_custom);
        TextView small_custom = (TextView) contentView.findViewById(R.id.small_custom);
        TextView small_add = (TextView) contentView.findViewById(R.id.small_add);
        TextView small_book = (TextView) contentView.findViewById(R.id.small_book);

        all_catory.setOnClickListener(this);
        big_custom.setOnClickListener(this);
        normal_custom.setOnClickListener(this);
        small_custom.setOnClickListener(this);
        small_add.setOnClickListener(this);
        small_book.setOnClickListener(this);

        popupWindow.setContentView(contentView);
        popupWindow.setTouchable(true);
        // A background drawable is set together with outside touchability so that a tap outside
        // the menu dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        //设置popupWindow取得焦点
        popupWindow.setFocusable(true);

        // One layout serves both menus. The category header shows only the four category rows,
        // offset left and down. The right header shows only the add and book rows, offset right
        // and up.
        if (view.getId() == R.id.header_cartary) {
            small_add.setVisibility(View.GONE);
            small_book.setVisibility(View.GONE);
            all_catory.setVisibility(View.VISIBLE);
            big_custom.setVisibility(View.VISIBLE);
            normal_custom.setVisibility(View.VISIBLE);
            small_custom.setVisibility(View.VISIBLE);
            popupWindow.showAsDropDown(view, -30, 30);
        } else if (view.getId() == R.id.head_right_text_layout) {
            small_add.setVisibility(View.VISIBLE);
            small_book.setVisibility(View.VISIBLE);
            all_catory.setVisibility(View.GONE);
            big_custom.setVisibility(View.GONE);
            normal_custom.setVisibility(View.GONE);
            small_custom.setVisibility(View.GONE);
            popupWindow.showAsDropDown(view, 30, -30);
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Only the category menu turned the arrow up, so only it turns the arrow back. The
                // dimming from onClick is undone for both menus.
                if (view.getId() == R.id.header_cartary) {
                    AnimaUtil.arrowTodown(classfiy_arrow);
                }
                MyUtils.setBackgroundAlpha(CustomManangerActivity.this, 1.0f);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // In picker mode the tapped customer goes back to the caller under "data" and the screen
        // closes. Otherwise AddCustomerActivity opens for that customer.
        if (!TextUtils.isEmpty(isSel) && isSel.equals("sel")) {
            Intent intent = new Intent();
            intent.putExtra("data", mAdapter.getItem(position));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(this, AddCustomerActivity.class);
            // The id is passed as a string. "city" is the province text followed directly by the
            // city text, with no separator.
            intent.putExtra("id", mAdapter.getItem(position).getId() + "");
            intent.putExtra("city", mAdapter.getItem(position).getProvince_text() + mAdapter.getItem(position).getCity_text());
            startActivity(intent);
        }
    }
}
