/*
 * Lets the user edit one nickname and submit it to the server. onCreate inflates the layout and
 * binds the views, fills the edit text from the launching intent's "nickname" extra, then attaches
 * listeners. A text watcher shows the delete control only while the field has text. Tapping that
 * control empties the field, and the save button sends the trimmed name with the stored token. On
 * a successful reply the screen returns result code 1000 carrying the new name, posts a sticky
 * refresh event and closes; otherwise it shows an error toast.
 */
package com.galmevex.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.base.Result;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.event.UIEvent;
import com.galmevex.network.ApiClient;
import com.galmevex.util.PrefereUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

// 修改昵称
public class PersonalInformationSingleDataActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.single_data_edit_text)
    EditText single_data_edit_text;
    @Bind(R.id.single_data_delete)
    LinearLayout single_data_delete;
    @Bind(R.id.single_data_save_btn)
    Button single_data_save_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_information_single_data_acticity);
        ButterKnife.bind(this);
        initView();
        // initData runs before initEvent attaches the watcher, so the prefilled nickname does not
        // pass through onTextChanged. The delete control keeps its layout-defined visibility until
        // the first edit.
        initData();
        initEvent();
    }

    private void initEvent() {// 标题
        title.setTitleText(getResources().getString(R.string.nickname));
        title.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalInformationSingleDataActivity.this.finish();
            }
        });

        single_data_edit_text.addTextChangedListener(textWatch);

        single_data_delete.setOnClickListener(this);
        single_data_save_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra yields null, which leaves the field empty.
        single_data_edit_text.setText(intent.getStringExtra("nickname"));
    }

    private void initView() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.single_data_delete:
                // Clearing the text fires the watcher with length 0, which hides this same delete
                // control.
                single_data_edit_text.setText("");
                break;
            case R.id.single_data_save_btn:
                saveNickName();
                break;
        }
    }

    TextWatcher textWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace counts here, so a field holding only spaces still shows the delete
            // control even though save rejects it after trimming.
            if (s.toString().length() > 0) {
                single_data_delete.setVisibility(View.VISIBLE);
            } else {
                single_data_delete.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    //修改昵称
    private void saveNickName() {
        // Trimming means input like "  abc  " is sent as "abc", and a blank entry is refused
        // before any request is made.
        final String nickname = single_data_edit_text.getText().toString().trim();
        if (nickname == null || nickname.equals("")) {
            showToastError("昵称不能为空");
        } else {
            // The dialog is dismissed in both callbacks, including after finish in the success
            // path.
            getProgressDialog().show();
            ApiClient.getUserApi().setUserNickName(PrefereUtils.getInstance().getToken(), nickname, new Callback<Result<Void>>() {

                @Override
                public void success(Result<Void> shopResponse, Response arg1) {
                    if (shopResponse.isOk()) {
                        Intent intent = new Intent(PersonalInformationSingleDataActivity.this, PersonalInformationActivity.class);
                        intent.putExtra("nickname", nickname);
                        // The caller gets code 1000 with the saved name in the "nickname" extra,
                        // the same key this screen reads on launch.
                        setResult(1000, intent);

                        // Sticky, so subscribers that register after this activity finishes still
                        // receive event REFRESH_USER_INFO.
                        EventBus.getDefault().postSticky(new UIEvent(UIEvent.REFRESH_USER_INFO));
                        PersonalInformationSingleDataActivity.this.finish();
                    } else {
                        showToastError(shopResponse.getMessage());
                    }
                    dismissProgressDialog();
                }

                @Override
                public void failure(RetrofitError arg0) {
                    dismissProgressDialog();
                    showToastError("昵称保存失败");
                }
            });
        }
    }
}
