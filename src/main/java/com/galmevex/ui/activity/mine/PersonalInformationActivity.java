/*
 * Shows and edits the signed-in user's profile: avatar, nickname (falling back to the mobile
 * number), sex and whether a banner is set. initData loads the profile and initUser fills the
 * rows; tapping a row starts one of three edit paths. Avatar and banner share one action sheet, a
 * camera or album pick, onActivityResult, uploadPic and then updateAvatar or updateUserBanner,
 * with the shared is_edit_avatar flag choosing the image size and the target call. Nickname is
 * edited in PersonalInformationSingleDataActivity and returned as a result, while sex is picked in
 * a wheel dialog and sent by updataSex.
 */
package com.galmevex.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Result;
import com.galmevex.bean.user.UserInfo;
import com.galmevex.customctrls.CircleImageView;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.wheelview.BottomDialog;
import com.galmevex.customctrls.wheelview.WheelView;
import com.galmevex.event.UIEvent;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.network.UploadFileApi;
import com.galmevex.ui.activity.wallet.WalletAddCardStepOneActivity;
import com.galmevex.util.ACache;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.DensityUtil;
import com.galmevex.util.PrefereUtils;
import com.galmevex.util.ScreenUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 个人信息
 */

public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {

    /**
     * Wheel index shown when the sex dialog opens; it changes only when a choice is confirmed, and
     * initUser does not set it from the loaded profile, so it starts at 0.
     */
    private int currentSexPosition = 0;
    /**
     * Wheel labels filled in initData; showSex maps the chosen label to a code by its text, not by
     * its index.
     */
    private List<String> sexs;
    /**
     * 是否是头像修改
     */
    private boolean is_edit_avatar;
    /**
     * Built once in initUI; item position 0 is the camera and 1 the album, as onItemClick expects.
     */
    private AlertView alertView;
    private UserInfo userInfo;
    ACache aCache;
    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.information_my_icon_layout)
    LinearLayout information_my_icon_layout;
    @Bind(R.id.information_my_nickname_layout)
    LinearLayout information_my_nickname_layout;
    @Bind(R.id.information_my_gender_layout)
    LinearLayout information_my_gender_layout;
    @Bind(R.id.information_my_banner)
    LinearLayout information_my_banner;
    @Bind(R.id.information_my_icon)
    CircleImageView information_my_icon;
    @Bind(R.id.information_my_gender_text)
    TextView information_my_gender_text;
    @Bind(R.id.information_my_nickname_text)
    TextView information_my_nickname_text;
    @Bind(R.id.information_my_banner_tip)
    TextView information_my_banner_tip;
    private BottomDialog bottomDialog;

    public static void start(Context context) {
        Intent starter = new Intent(context, PersonalInformationActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_information_activity;
    }

    /**
     * aCache is set and the action sheet built before the row listeners are wired, so alertView
     * exists by the first tap.
     */
    @Override
    protected void initUI() {
        aCache = ACache.get(this);
        initView();
        initEvent();
    }

    private void initEvent() {
        // Back finishes the activity; the four rows share onClick, which branches by view id.
        title.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        information_my_icon_layout.setOnClickListener(this);
        information_my_gender_layout.setOnClickListener(this);
        information_my_nickname_layout.setOnClickListener(this);
        information_my_banner.setOnClickListener(this);
    }

    /**
     * sexs is filled before the request so the wheel has labels even before the profile arrives;
     * userInfo is assigned in the callback before initUser reads it.
     */
    @Override
    protected void initData() {
        sexs = new ArrayList<>();
        sexs.add("保密");
        sexs.add("男");
        sexs.add("女");
        ApiClient.getUserApi().getUserInfo(getToken(), new ApiCallback<UserInfo>() {
            @Override
            public void onApiSuccess(UserInfo data) {
                userInfo = data;
                initUser();
            }
        });
    }

    private void initView() {
        alertView = new AlertView("选择图片", null, "取消", null,
                new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, this);
    }

    /**
     * A null or empty nickname falls back to the mobile number; sex code 1 shows 男, 2 shows 女 and
     * anything else, including 0, shows 保密; a null or empty banner shows the unset status.
     */
    private void initUser() {
        BaseUtils.glide(userInfo.getAvatar(), information_my_icon);
        String nickName = userInfo.getUser_nickname();
        if (nickName == null || nickName.equals("")) {
            information_my_nickname_text.setText(userInfo.getMobile());
        } else {
            information_my_nickname_text.setText(nickName);
        }
        if (userInfo.getSex() == 1) {
            information_my_gender_text.setText("男");
        } else if (userInfo.getSex() == 2) {
            information_my_gender_text.setText("女");
        } else {
            information_my_gender_text.setText("保密");
        }
        showIsSetBannerStatus(!TextUtils.isEmpty(userInfo.getBanner()));
    }

    private void showIsSetBannerStatus(boolean is_set) {
        if (!is_set) {
            information_my_banner_tip.setText("未设置");
        } else {
            information_my_banner_tip.setText("已设置");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both image rows set is_edit_avatar before opening the shared sheet; the flag is read
            // again in onItemClick, onActivityResult and uploadPic's response.
            case R.id.information_my_icon_layout://头像
                is_edit_avatar = true;
                alertView.show();
                break;
            case R.id.information_my_nickname_layout://昵称
                // The currently shown text is passed as the 'nickname' extra; the edited value
                // comes back through onActivityResult's resultCode 1000 branch.
                String nickname = information_my_nickname_text.getText().toString().trim();
                Intent intent = new Intent(this, PersonalInformationSingleDataActivity.class);
                intent.putExtra("nickname", nickname);
                startActivityForResult(intent, 100);
                break;
            case R.id.information_my_gender_layout://性别
                showSex();
                break;
            case R.id.information_my_banner://个人banner
                is_edit_avatar = false;
                alertView.show();
                break;
            case R.id.ll_add_banklist:
                startActivity(new Intent(this, WalletAddCardStepOneActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 launches the camera and 1 opens the album, each given 1 by 1 for the avatar
        // or screen width by getY() for the banner; any other position only dismisses the sheet.
        if (position == 0) {
            if (is_edit_avatar) {
                //拍照 头像
                BaseUtils.launchCamera(this, true, 1, 1);
            } else {
                //拍照 banner
                BaseUtils.launchCamera(this, true, ScreenUtil.getScreenWidth(this), getY());
            }
        } else if (position == 1) {
            if (is_edit_avatar) {
                //从相册中选择 头像
                BaseUtils.selectPicture(this, 1, 1, 1);
            } else {
                //从相册中选择 banner
                BaseUtils.selectPicture(this, 1, ScreenUtil.getScreenWidth(this), getY());
            }
        }
        alertView.dismiss();
    }

    /**
     * Banner height: 210 dp converted to pixels for the current screen by DensityUtil.
     */
    private int getY() {
        return DensityUtil.dip2px(this, 210);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 4096 and 4097 run the same steps: on RESULT_OK the first returned path is
        // previewed only for an avatar, then uploaded; a cancelled pick does nothing.
        if (requestCode == 4096) {
            if (resultCode == RESULT_OK) {
                List<String> list = BaseUtils.getImagePath(data);
                if (is_edit_avatar) {
                    information_my_icon.setImageBitmap(BitmapFactory.decodeFile(list.get(0)));
                }
                // Shown before uploading. It is dismissed when the upload fails, when updateAvatar
                // ends, and in the success path of updateUserBanner.
                getProgressDialog().show();
                uploadPic(new File(list.get(0)));
            }
        } else if (requestCode == 4097) {
            if (resultCode == RESULT_OK) {
                List<String> imagePath = BaseUtils.getImagePath(data);
                if (is_edit_avatar) {
                    information_my_icon.setImageBitmap(BitmapFactory.decodeFile(imagePath.get(0)));
                }
                getProgressDialog().show();
                uploadPic(new File(imagePath.get(0)));
            }
        } else if (resultCode == 1000) {
            information_my_nickname_text.setText(data.getStringExtra("nickname"));
        }
    }


    /**
     * 上传图片
     */
    private void uploadPic(File pic) {
        // is_edit_avatar is read when the response arrives, so the uploaded URL goes to whichever
        // image the last tapped row chose.
        UploadFileApi.uploadImage(pic, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                showToastError("修改失败");
            }

            @Override
            public void onResponse(String response, int id) {
                List<String> uploadResponse = UploadFileApi.getUploadResponse(response);
                // An empty parsed list counts as failure, the same as a network error: the
                // progress dialog closes and an error toast shows.
                if (uploadResponse.size() == 0) {
                    dismissProgressDialog();
                    showToastError("修改失败");
                } else {
                    if (is_edit_avatar) {
                        updateAvatar(uploadResponse.get(0));
                    } else {
                        updateUserBanner(uploadResponse.get(0));
                    }
                }
            }
        });
    }

    /**
     * 选择性别
     */
    private void showSex() {
        View outerView = LayoutInflater.from(this).inflate(R.layout.dialog_select_sex, null);
        final WheelView wv = (WheelView) outerView.findViewById(R.id.wv);
        // The wheel opens on the last confirmed index, so reopening the dialog shows the previous
        // choice.
        wv.setItems(sexs, currentSexPosition);
        wv.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
            }
        });
        TextView tv_ok = (TextView) outerView.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) outerView.findViewById(R.id.tv_cancel);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                bottomDialog.dismiss();
                // The row text and saved index change before the server replies; picking 女 sends
                // 2, 男 sends 1, and 保密 falls through to 0.
                String mSex = wv.getSelectedItem();
                currentSexPosition = wv.getSelectedPosition();
                information_my_gender_text.setText(mSex);

                int sex = 0;
                if (mSex.equals("男")) {
                    sex = 1;
                } else if (mSex.equals("女")) {
                    sex = 2;
                }
                updataSex(sex);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                bottomDialog.dismiss();
            }
        });
        // A new dialog is made only when none is showing; otherwise the freshly inflated view and
        // its listeners are dropped, so one dialog is open at a time.
        if (bottomDialog == null || !bottomDialog.isShowing()) {
            bottomDialog = new BottomDialog(this, R.style.ActionSheetDialogStyle);
            bottomDialog.setContentView(outerView);
            bottomDialog.show();
        }
    }

    /**
     * 更新头像
     */
    public void updateAvatar(final String avatar) {
        // Uses a plain Retrofit callback, so it checks isOk itself: success posts a sticky
        // REFRESH_USER_INFO event that subscribers registered later still receive, a not-ok result
        // shows the server's message, and every outcome closes the progress dialog.
        ApiClient.getUserApi().setUserAvatar(getToken(), avatar, new retrofit.Callback<Result<Void>>() {
            @Override
            public void success(Result<Void> shopResponse, Response response) {
                if (shopResponse.isOk()) {
                    showToastSuccess("头像修改成功！");
                    EventBus.getDefault().postSticky(new UIEvent(UIEvent.REFRESH_USER_INFO));
                } else {
                    showToastError(shopResponse.getMessage());
                }
                dismissProgressDialog();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                dismissProgressDialog();
                showToastError("修改失败");
            }
        });
    }

    /**
     * 更改背景banner
     */
    private void updateUserBanner(final String banner) {
        // Sends token and banner as a form map; on success the banner is saved to preferences, the
        // row shows set, the sticky refresh event is posted and the progress dialog closes.
        ApiClient.getUserApi().setUserInfo(
                ApiClient.toMap(new String[][]{{"token", getToken()}, {"banner", banner}}), new ApiCallback<Void>() {
                    @Override
                    public void onApiSuccess(Void data) {
                        PrefereUtils.getInstance().saveUserBanner(banner);
                        showIsSetBannerStatus(true);
                        showToastSuccess("修改成功！");
                        EventBus.getDefault().postSticky(new UIEvent(UIEvent.REFRESH_USER_INFO));
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * 设置性别
     */
    private void updataSex(int sex) {
        // Sends the code chosen in showSex (0, 1 or 2); on success only a toast shows, since the
        // row text was already updated.
        ApiClient.getUserApi().setUserSex(getToken(), sex, new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void data) {
                showToastSuccess("性别修改成功");
            }
        });
    }

}
