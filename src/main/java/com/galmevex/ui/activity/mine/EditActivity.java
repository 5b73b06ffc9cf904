/*
 * A general single-field editor. start passes a title and an initial text, which the screen shows.
 * Submit returns the trimmed text under "msg" with RESULT_OK, to the request code the caller
 * chose. A text watcher shows the clear icon only while the field holds text, and tapping the icon
 * empties the field.
 */
package com.galmevex.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;

/**
 * 通用编辑页面
 */
public class EditActivity extends BaseActivity implements TextWatcher {
    @Bind(R.id.titlebar)
    CommonTitleBar mTitlebar;
    @Bind(R.id.edit_msg)
    EditText mEditMsg;
    @Bind(R.id.edit_delete_img)
    ImageView mEditDeleteImg;

    /**
     * 启动本页面
     *
     * @param context
     * @param title
     * @param message
     */
    public static void start(Activity context, String title, String message, int REQUEST_CODE) {
        Intent starter = new Intent(context, EditActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("msg", message);
        context.startActivityForResult(starter, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_edit_activity;
    }

    @Override
    protected void initUI() {
        // The watcher is added before setText, so the initial message already runs onTextChanged
        // and shows the clear icon when it is non-empty.
        mEditMsg.addTextChangedListener(this);
        // The activity is passed as a View.OnClickListener, so that role comes from BaseActivity,
        // since this class declares no onClick.
        mTitlebar.setLeftTextClickListener(this);
        mTitlebar.setTitleText(getIntent().getStringExtra("title"));
        mEditMsg.setText(getIntent().getStringExtra("msg"));
    }


    @OnClick({R.id.edit_delete_img, R.id.edit_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_delete_img://清空文本框
                mEditMsg.setText("");
                break;
            case R.id.edit_submit://提交
                // Trimmed before the check, so input of only spaces counts as empty and is
                // rejected.
                String msg = mEditMsg.getText().toString().trim();
                if(TextUtils.isEmpty(msg)){
                    showToastError("请填写信息！");
                    return;
                }
                Intent intent=new Intent();
                intent.putExtra("msg",msg);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any length above zero shows the icon. After a clear, length 0 hides it with GONE, so it
        // takes no space.
        if (s.toString().length() > 0) {
            mEditDeleteImg.setVisibility(View.VISIBLE);
        } else {
            mEditDeleteImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
