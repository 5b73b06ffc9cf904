/*
 * Shows a search screen whose keyboard opens automatically, with a header that opens a category
 * dropdown. onCreate binds the views and then runs initView, initData and initEvent in that order.
 * Every click, from both the header views and the popup options, goes to this activity's single
 * onClick. Choosing an option writes its label into catory and dismisses the popup. Every
 * dismissal turns the arrow back down through the popup's dismiss listener.
 */
package com.galmevex.ui.activity.jinxiaocun;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.SuggestFarm;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class NiMingActivity extends BaseActivity implements View.OnClickListener {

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
    @Bind(R.id.catory)//分类
            TextView catory;


    private long lng;
    private long lat;
    private PopupWindow popupWindow;
    private CommonRecyclerViewAdapter<SuggestFarm> mAdapter;
    private ArrayList<SuggestFarm> mDatas = new ArrayList<>();
    private ArrayList<SuggestFarm> mNewDatas = new ArrayList<>();
    /**
     * Holds the most recent rotation, which each arrow method replaces with a new one.
     */
    private RotateAnimation animation;
    private int pageNo = 1;//页码
    private int pageSize = 10;//每页条数
    private String keyword;
    private String default_key;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_niming);
        ButterKnife.bind(this);
        // ButterKnife.bind must run before initView and initEvent, because both use the bound
        // views.
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void initData() {

    }

    /**
     * iv_head_left is registered here, but onClick has no case for its id, so its taps reach the
     * default branch.
     */
    private void initEvent() {
        iv_head_left.setOnClickListener(this);
        header_cartary.setOnClickListener(this);
        head_right_text_layout.setOnClickListener(this);
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        id_recyclerview.setLayoutManager(linearLayoutManager);
        //弹出键盘
        edt_search.setFocusable(true);
        edt_search.setFocusableInTouchMode(true);
        edt_search.requestFocus();
        //定时器 0.5秒后触发
        Timer timer = new Timer();
        // The TimerTask runs on the Timer's own background thread 500 ms later. The delay gives
        // the window time to attach before showSoftInput is asked to open the keyboard for
        // edt_search.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edt_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edt_search, 0);
            }

        }, 500);

    }



    @Override
    public void onClick(View v) {
        // The four option ids belong to views inflated in showPopupWindow, not to the activity
        // layout. They reach this method only because showPopupWindow registers this activity as
        // their listener, so popupWindow is already set whenever one of those cases runs.
        switch(v.getId()){
            case R.id.head_right_text_layout:
                finish();
                break;
            case R.id.header_cartary:
                // The arrow turns up before the popup shows. The popup's dismiss listener later
                // turns it back down.
                arrowToup();
                showPopupWindow(v);
                break;
            //点击popupWindow的点击事件
            case R.id.all_catory:
                catory.setText("全部分类");
                popupWindow.dismiss();
                break;
            case R.id.big_custom:
                catory.setText("大客户");
                popupWindow.dismiss();
                break;
            case R.id.normal_custom:
                catory.setText("中客户");
                popupWindow.dismiss();
                break;
            case R.id.small_custom:
                catory.setText("小客户");
                popupWindow.dismiss();
                break;
                default:
                    break;
        }

    }

    /**
     * 转换三角形
     * */
    public void arrowToup() {
        // Rotates 0 to 180 degrees about the view's centre over 100 ms. setFillAfter keeps the
        // final angle, so the arrow stays pointing up after the animation ends.
        animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        animation.setFillAfter(true);
        classfiy_arrow.startAnimation(animation);

    }
    public void arrowTodown() {
        // Rotating from 180 to 360 ends at the same look as 0 degrees, so the next arrowToup,
        // which starts at 0, shows no jump.
        animation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        animation.setFillAfter(true);
        classfiy_arrow.startAnimation(animation);
    }

    /**
     * 弹出popupWindow
     * */
    private void showPopupWindow(View view) {
        //填充视图
        View contentView=LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_classfiy,null);
        TextView all_catory= (TextView) contentView.findViewById(R.id.all_catory);//全部
        TextView big_custom= (TextView) contentView.findViewById(R.id.big_custom);//大客户
        TextView normal_custom= (TextView) contentView.findViewById(R.id.normal_custom);//中客户
        TextView small_custom= (TextView) contentView.findViewById(R.id.small_custom);//小客户
        all_catory.setOnClickListener(this);
        big_custom.setOnClickListener(this);
        normal_custom.setOnClickListener(this);
        small_custom.setOnClickListener(this);

        // A new PopupWindow is built on each header tap. The final true makes it focusable, so it
        // receives key events such as back.
        popupWindow=new PopupWindow(contentView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        //设置内容
        popupWindow.setContentView(contentView);
        // 让popupWindow可响应点击事件

        popupWindow.setTouchable(true);

        // 设置后点击PopupWindow以外的区域，该PopupWindow会消失
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false does not consume the touch, so the popup's normal handling still
                // runs, including dismissal on an outside tap.
                return false;

            }
        });
        // On older Android versions, a non-null background is required for an outside tap or the
        // back key to dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //锚定位置
               popupWindow.showAsDropDown(view,-30,30);
        //状态变化
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether an option was chosen, the user tapped outside
                // the popup, or the back key was pressed.
                arrowTodown();
            }
        });

    }


}
