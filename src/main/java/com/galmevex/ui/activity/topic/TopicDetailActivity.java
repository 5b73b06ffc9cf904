/*
 * Shows one topic with its comments and lets a logged-in user like, collect, share and comment on
 * it. onCreate reads topic_id and type from the intent, builds a header view and a RecyclerView
 * adapter backed by the topicInfos list, and initData fetches the topic, after which setData fills
 * the header and refills the list in place. initData runs again on pull-to-refresh, onRestart and
 * after a successful collect or reply, so setData overwrites everything on each call. A
 * layout-change listener on the root view treats a height jump above a third of the screen as the
 * keyboard closing and dismisses the comment dialog.
 */
package com.galmevex.ui.activity.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.TopicInfoResponse;
import com.galmevex.bean.TopicListBean;
import com.galmevex.bean.user.ShareInfo;
import com.galmevex.customctrls.CircleImageView;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.MyDecoration;
import com.galmevex.customctrls.NoScrollGridView;
import com.galmevex.customctrls.bottomlialog.BottomDialog;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.share.ShareUtil;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.adapter.TopicDetailAdapter2;
import com.galmevex.ui.adapter.TopicImgAdapter;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.CommonUtil;
import com.galmevex.util.KeybordSUtil;
import com.galmevex.util.PopUtil;
import com.galmevex.util.PrefereUtils;
import com.galmevex.util.TimeUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TopicDetailActivity extends BaseActivity implements View.OnClickListener, View.OnLayoutChangeListener, SwipeRefreshLayout.OnRefreshListener, UMShareListener {
    /**
     * These annotated fields are filled by the binder during ButterKnife.bind in onCreate and are
     * null before that call.
     */
    @Bind(R.id.toolbar)
    CommonTitleBar title;
    @Bind(R.id.listView)
    RecyclerView mRecyclerView;

    @Bind(R.id.eva_topic_layout)
    LinearLayout eva_topic_layout;
    @Bind(R.id.collection_topic_layout)
    LinearLayout collection_topic_layout;
    @Bind(R.id.share_topic_layout)
    LinearLayout share_topic_layout;
    @Bind(R.id.input_container)
    LinearLayout input_container;
    @Bind(R.id.bottom_container)
    LinearLayout bottom_container;
    @Bind(R.id.repply_et)
    EditText repply_et;
    @Bind(R.id.container)
    LinearLayout activityRootView;
    @Bind(R.id.send_msg)
    TextView send_msg;
    @Bind(R.id.collection_topic_img)
    ImageView collection_topic_img;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * Replaced in onCreate by the intent extra, which is null if the extra is absent; sent
     * unchanged to the topic, collect and reply requests.
     */
    private String topic_id = "";
    private String categoryName;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * These header widgets are found in initView on mHeader, not on the activity layout, because
     * the header is a row inside the RecyclerView.
     */
    private TextView eva_count, status_text, note_text;

    /**
     * Latest topic from the server; null until the first successful load, and onClick ignores
     * every action until then. clickZan changes it locally after a like toggle.
     */
    private TopicInfoResponse.TopicDetail topicDetails;
    private TopicDetailAdapter2 mAdapter;
    private CircleImageView header_avatar;
    private TextView header_title, header_name, header_time_text, header_desc_text, tvType, tvLiuLan, tvPingLun, tvZan, tv_contact, tv_contact_phone;
    private ImageView imgZan;
    private LinearLayout llZan;
    private NoScrollGridView gvew_group_show;

    /**
     * The same list instance the adapter was built with; setData clears and refills it rather than
     * replacing it, so the adapter keeps showing this list.
     */
    private List<TopicInfoResponse.TopicInfo> topicInfos;
    private View mHeader;
    private int keyHeight = 0; //软件盘弹起后所占高度阀值
    private int screenHeight = 0;
    /**
     * Set by checkInput just before addReply sends it, from whichever field was last checked.
     */
    private String textReply;
    private RelativeLayout rl_contact_phone;
    /**
     * Created on the first comment tap and reused for every later one.
     */
    private EditText mCommentDialogReplyText;
    private BottomDialog mBaseBottomDialog;

    private boolean isCollect = false;//是否收藏

    /**
     * Starts at 0; once it becomes 1 it stays 1, because setData copies is_pay from the server
     * only while it is not 1.
     */
    private int mIs_pay;
    /**
     * Fetched only when logged in; a share tap shows an error while this is still null.
     */
    private ShareInfo mShareInfo;


    /**
     * Order matters: bind first because initView uses bound views, and initView before initData so
     * the adapter, header and list exist when the response reaches setData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_detail_activity);
        ButterKnife.bind(this);
        topic_id = getIntent().getStringExtra("topic_id");
        categoryName = getIntent().getStringExtra("type");
        initView();
        initData();
        initEvent();
    }

    /**
     * Starts keyboard detection; the listener fires on every relayout of the root view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        activityRootView.addOnLayoutChangeListener(this);
    }

    /**
     * Both send buttons, the inline one here and the dialog's, route to onClick.
     */
    private void initEvent() {

        send_msg.setOnClickListener(this);
        eva_topic_layout.setOnClickListener(this);
        collection_topic_layout.setOnClickListener(this);
        share_topic_layout.setOnClickListener(this);

        title.setRightStyleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUtil.showPopupMsg(TopicDetailActivity.this, findViewById(R.id.setting_img));
            }
        });


        repply_et.addTextChangedListener(new CommonUtil.TextNoEmojiWatcher(repply_et, this));

    }

    /**
     * Two independent requests: the topic always, the share info only when logged in. The topic
     * callbacks check isFinishing so a late response after the user left touches no views; the
     * refresh spinner stops on both success and failure, and failure shows nothing more.
     */
    @Override
    protected void initData() {
        ApiClient.getTopicApi().getTopicInfo(getToken(), topic_id, new Callback<TopicInfoResponse>() {
            @Override
            public void success(TopicInfoResponse topicInfoResponse, Response response) {
                if (!isFinishing()) {
                    refreshLayout.setRefreshing(false);
                    if (topicInfoResponse.isOk()) {
                        setData(topicInfoResponse.getData());
                    } else {
                        showToastError(topicInfoResponse.getMessage());
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (!isFinishing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        if (BaseApp.isLogin()) {
            //获取分享相关信息
            ApiClient.getUserApi().getShareInfo(getToken(), new ApiCallback<ShareInfo>() {
                @Override
                public void onApiSuccess(ShareInfo data) {
                    mShareInfo = data;
                }
            });
        }

    }

    /**
     * Called with the data of each successful load; overwrites the header fields and the comment
     * list every time.
     */
    private void setData(final TopicInfoResponse.TopicDetail topicDetail) {
        topicDetails = topicDetail;
        header_title.setText(topicDetail.getTitle());

        BaseUtils.glideAvatar(topicDetail.getAvatar(), header_avatar);

        header_name.setText(topicDetail.getUser_nickname());
        // add_time arrives as seconds; multiplying by 1000L gives milliseconds in long arithmetic,
        // e.g. "3600" becomes 3600000. A non-numeric value throws NumberFormatException.
        header_time_text.setText(TimeUtil.getStandardDate(Integer.valueOf(topicDetail.getAdd_time()) * 1000L));
        header_desc_text.setText(topicDetail.getContent());
        // Any is_praise other than 1 shows the unliked icon.
        if (topicDetail.getIs_praise() == 1) {
            imgZan.setImageResource(R.drawable.ico_dianzan_hl);
        } else {
            imgZan.setImageResource(R.drawable.ico_dianzan);
        }

        tvType.setText(categoryName);
        tvType.setText(topicDetail.getCategory_name());
        tvZan.setText(topicDetail.getPraise_num() + "");
        tvLiuLan.setText(topicDetail.getView_num() + "");
        // Appending "" matters: setText with a bare int would be read as a string resource id. The
        // count is the size of the comment list, the same number eva_count shows.
        tvPingLun.setText(topicDetail.getTopicInfos().size() + "");

        // The DataBean carries the video thumbnail and URL alongside the picture list for the grid
        // adapter.
        gvew_group_show.setAdapter(new TopicImgAdapter(TopicDetailActivity.this, topicDetail.getPics_arr(), new TopicListBean.DataBean(topicDetail.getVideo_thumbnail(), topicDetail.getVideo_url())));


        tv_contact.setText(topicDetail.getContacts());

        // E.g. a first load with is_pay 1 sets mIs_pay to 1, and a later load with is_pay 0 leaves
        // it at 1, so the number stays shown.
        if (mIs_pay != 1) {
            mIs_pay = topicDetail.getIs_pay();
        }

        // With 1 the number is shown and tapping calls it; otherwise the number is blanked and
        // tapping opens MemberChooseActivity. Both paths send a logged-out user to login first.
        if (mIs_pay == 1) {
            tv_contact_phone.setText(topicDetail.getMobile());
            tv_contact_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!BaseApp.isLogin()) {
                        LoginActivity.start(TopicDetailActivity.this);
                        return;
                    }
                    if (!TextUtils.isEmpty(topicDetail.getMobile())) {
                        BaseUtils.showCallDialog(TopicDetailActivity.this, topicDetail.getMobile());
                    }
                }
            });
        } else {
            tv_contact_phone.setText("");
            tv_contact_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!BaseApp.isLogin()) {
                        LoginActivity.start(TopicDetailActivity.this);
                        return;
                    }
                    startActivity(new Intent(TopicDetailActivity.this, MemberChooseActivity.class));
                }
            });
        }
        // The contact block hides only when mobile and contacts are both empty.
        if (TextUtils.isEmpty(topicDetail.getMobile()) && TextUtils.isEmpty(topicDetail.getContacts())) {
            mHeader.findViewById(R.id.contract_layout).setVisibility(View.GONE);
        } else {
            mHeader.findViewById(R.id.contract_layout).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(topicDetail.getMobile())) {
            tv_contact_phone.setHint("");
        }
        eva_count.setText(topicDetail.getTopicInfos().size() + "条评论");
        // Only status "2" touches note_text and status_text; any other status leaves them as an
        // earlier load set them.
        if ("2".equals(topicDetail.getStatus())) {
            note_text.setVisibility(View.VISIBLE);
            note_text.setText(topicDetail.getStatus_text() + topicDetail.getNote());
            status_text.setText(topicDetail.getStatus_text());
        }
        topicInfos.clear();
        topicInfos.addAll(topicDetail.getTopicInfos());
        mAdapter.notifyDataSetChanged();


        // is_collect is compared as a string, so it must be non-null here; anything but "1" counts
        // as not collected.
        if (topicDetail.getIs_collect().equals("1")) {
            collection_topic_img.setImageResource(R.drawable.ico_shoucang_hl);
            isCollect = true;
        } else {
            collection_topic_img.setImageResource(R.drawable.ico_shoucang);
            isCollect = false;
        }
    }

    private void initView() {

        topicInfos = new ArrayList<>();
        mAdapter = new TopicDetailAdapter2(R.layout.topic_eva_item, topicInfos);
        mRecyclerView.setAdapter(mAdapter);
        //初始化软件盘弹起后所占高度
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();//获取屏幕高度
        // E.g. a display 1920 pixels high gives keyHeight 640; the root view must shrink or grow
        // by more than that to count as the keyboard moving.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
        title.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setTitleText("话题详情");
        mRecyclerView.addItemDecoration(new MyDecoration(this, 1));
        //这里用线性显示 类似于listview
        mLinearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The content view is passed only for layout params and attach is false; addHeaderView
        // later places the header as the adapter's first row.
        mHeader = LayoutInflater.from(this).inflate(R.layout.topic_detail_head_view, (ViewGroup) findViewById(android.R.id.content), false);
        eva_count = (TextView) mHeader.findViewById(R.id.eva_count);
        status_text = (TextView) mHeader.findViewById(R.id.status_text);
        note_text = (TextView) mHeader.findViewById(R.id.note_text);
        tvType = (TextView) mHeader.findViewById(R.id.header_time_type);
        tvLiuLan = (TextView) mHeader.findViewById(R.id.tv_liulan);
        tvPingLun = (TextView) mHeader.findViewById(R.id.tv_huifu);
        tvZan = (TextView) mHeader.findViewById(R.id.applaud_num);
        header_title = (TextView) mHeader.findViewById(R.id.header_title);
        header_name = (TextView) mHeader.findViewById(R.id.header_name);
        header_time_text = (TextView) mHeader.findViewById(R.id.header_time_text);
        header_desc_text = (TextView) mHeader.findViewById(R.id.header_desc_text);
        tv_contact = (TextView) mHeader.findViewById(R.id.tv_contact);
        tv_contact_phone = (TextView) mHeader.findViewById(R.id.tv_contact_phone);
        rl_contact_phone = (RelativeLayout) mHeader.findViewById(R.id.rl_contact_phone);
        header_avatar = (CircleImageView) mHeader.findViewById(R.id.header_avatar);
        gvew_group_show = (NoScrollGridView) mHeader.findViewById(R.id.gvew_group_show);
        llZan = (LinearLayout) mHeader.findViewById(R.id.applaud_layout);
        imgZan = (ImageView) mHeader.findViewById(R.id.applaud_img);
        llZan.setOnClickListener(this);

        // The header joins the adapter after its widgets are looked up; setData reaches them
        // through the fields set above.
        mAdapter.addHeaderView(mHeader);
        rl_contact_phone.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);


    }


    /**
     * Reloads on return from another activity, such as LoginActivity or MemberChooseActivity
     * started from here, so the header shows the server's current state.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    /**
     * Login is checked before anything else, so a logged-out tap on any of these views opens
     * LoginActivity; after that, every action waits for the first successful load.
     */
    @Override
    public void onClick(View view) {

        if(!BaseApp.isLogin()){
            LoginActivity.start(this);
            return;
        }
        if (topicDetails == null) return;

        switch (view.getId()) {
            case R.id.applaud_layout:
                clickZan();
                break;
            case R.id.eva_topic_layout:
                // The first tap builds the dialog, whose view listener grabs the dialog's own
                // field and send button, the button also routing to this onClick. Later taps clear
                // that field and show the same dialog again.
                if (mBaseBottomDialog == null && mCommentDialogReplyText == null) {
                    mBaseBottomDialog = BottomDialog.create(getSupportFragmentManager())
                            .setCancelOutside(true)
                            .setLayoutRes(R.layout.topic_edit_comment_dialog)
                            .setDimAmount(0f)
                            .setViewListener(new BottomDialog.ViewListener() {
                                @Override
                                public void bindView(View v) {
                                    mCommentDialogReplyText = (EditText) v.findViewById(R.id.repply_et);
                                    Button send_msg = (Button) v.findViewById(R.id.send_msg);
                                    send_msg.setOnClickListener(TopicDetailActivity.this);
                                    KeybordSUtil.showSoftInputFromWindow(TopicDetailActivity.this, mCommentDialogReplyText);
                                }
                            }).show();
                } else {
                    mCommentDialogReplyText.setText("");
                    mBaseBottomDialog.show();
                    KeybordSUtil.showSoftInputFromWindow(this, mCommentDialogReplyText);
                }
                break;
            case R.id.collection_topic_layout:
                collectTopic();
                break;
            case R.id.share_topic_layout:
                if (mShareInfo == null) {
                    showToastError("分享出错");
                    return;
                }
                share();
                break;
            case R.id.send_msg:
                // The inline bar and the comment dialog each have a send_msg; each sends its own field.
                addReply(view == send_msg ? repply_et : mCommentDialogReplyText);
                break;
            case R.id.rl_contact_phone:
                String phone = tv_contact_phone.getText().toString();
                // Only text starting with "1" opens the call dialog; a blank phone does nothing
                // because the empty string fails startsWith.
                if (phone.startsWith("1")) {
                    BaseUtils.showCallDialog(TopicDetailActivity.this, phone);
                }
                break;
        }

    }

    //分享
    private void share() {
        // Each option reads mShareInfo when chosen, after onClick has seen it non-null. The
        // activity is passed as the share listener, and its callbacks below are empty.
        PopUtil.showPopupShare(this, new PopUtil.ShareCallback() {
            @Override
            public void wx() {
                ShareUtil.get().shareWx(TopicDetailActivity.this, "分享", mShareInfo.getShare_url(), TopicDetailActivity.this);
            }

            @Override
            public void wxFriendLoop() {
                ShareUtil.get().shareWxCircle(TopicDetailActivity.this, "分享", mShareInfo.getShare_url(), TopicDetailActivity.this);
            }

            @Override
            public void copy() {
                BaseUtils.copyUrl(TopicDetailActivity.this, mShareInfo.getShare_url());
            }
        });
    }


    //收藏话题
    private void collectTopic() {
        // On success the topic is reloaded so the star icon and isCollect follow the server; the
        // server's message is toasted either way.
        ApiClient.getTopicApi().collect(PrefereUtils.getInstance().getToken(),
                topic_id, new Callback<TopicInfoResponse>() {


                    @Override
                    public void success(TopicInfoResponse topicInfoResponse, Response response) {
                        if (topicInfoResponse.isOk()) {
                            initData();
                        }
                        showToastSuccess(topicInfoResponse.getMessage());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showToastError("网络错误，请重试");
                    }


                });
    }

    //发布评论
    private void addReply(EditText input) {

        // checkInput fills textReply, and that field, not the EditText, is what the request sends.
        if (checkInput(input)) {
            ApiClient.getTopicApi().addReply(PrefereUtils.getInstance().getToken(),
                    topic_id, textReply, new Callback<TopicInfoResponse>() {


                        @Override
                        public void success(TopicInfoResponse topicInfoResponse, Response response) {

                            // On success the comments reload, the dialog closes and the keyboard
                            // is hidden for the inline field; a rejected reply keeps the text so
                            // it can be sent again.
                            if (topicInfoResponse.isOk()) {
                                initData();
                                dismissDialog();
                                showToastSuccess(topicInfoResponse.getMessage());
                                KeybordSUtil.closeKeybord(repply_et, getApplicationContext());
                            } else {
                                showToastError(topicInfoResponse.getMessage());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            showToastError("网络错误，请重试");
                        }


                    });
        }
    }

    /**
     * Reads the given field into textReply, which addReply sends. Empty text shows an
     * error and no request is made.
     */
    private boolean checkInput(EditText input) {
        // Whitespace-only text passes, since TextUtils.isEmpty checks only for null or length
        // zero.
        textReply = input.getText().toString();
        if (TextUtils.isEmpty(textReply)) {
            showToastError("输入内容不能为空");
            return false;
        }
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软件盘是弹起的
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            // 软键盘弹起时不做处理
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            // 软键盘收起时关闭评论框
            dismissDialog();
        }
    }

    private void dismissDialog() {
        // Does nothing before the first comment tap creates the dialog.
        if (mBaseBottomDialog != null) {
            mBaseBottomDialog.dismiss();
        }
    }

    /**
     * The server toggles the like; the local copy is flipped from the cached is_praise instead of
     * reloading, so count and icon update without another request. E.g. is_praise 0 with
     * praise_num "5" becomes 1 with "6".
     */
    private void clickZan() {
        ApiClient.getTopicApi().praise(PrefereUtils.getInstance().getToken(),
                topicDetails.getId() + "", new Callback<TopicInfoResponse>() {


                    @Override
                    public void success(TopicInfoResponse topicInfoResponse, Response response) {
                        if (topicInfoResponse.isOk()) {
                            if (topicDetails.getIs_praise() == 1) {
                                showToastSuccess("取消赞成功");
                                topicDetails.setIs_praise(0);
                                // The count goes through a string so parseInt works with whatever
                                // type the getter returns; a non-numeric count throws
                                // NumberFormatException.
                                String praise_num = "" + topicDetails.getPraise_num();
                                int new_praise_num = Integer.parseInt(praise_num) - 1;
                                topicDetails.setPraise_num(new_praise_num + "");
                                tvZan.setText(new_praise_num + "");
                                imgZan.setImageResource(R.drawable.ico_dianzan);
                            } else {
                                showToastSuccess("点赞成功");
                                topicDetails.setIs_praise(1);
                                String praise_num = "" + topicDetails.getPraise_num();
                                int new_praise_num = Integer.parseInt(praise_num) + 1;
                                topicDetails.setPraise_num(new_praise_num + "");
                                tvZan.setText(new_praise_num + "");
                                imgZan.setImageResource(R.drawable.ico_dianzan_hl);
                            }

                        } else {
                            showToastError(topicInfoResponse.getMessage());

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showToastError("网络错误，请重试");
                    }


                });
    }


    /**
     * The spinner started by the pull is stopped in initData's callbacks.
     */
    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * The share callbacks do nothing, so the user gets no message after a share succeeds, fails or
     * is cancelled.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
