/*
 * Collects a feedback text and up to nine pictures and submits them. Pictures come back from the
 * picker through onActivityResult into mImageList, the list the grid adapter was built on.
 * Pressing next checks the trimmed text, shows progress, and then takes one of two paths. With
 * pictures it uploads them first and passes the returned addresses to commitRequest. Without
 * pictures it calls commitRequest directly with null. A successful submit closes the screen, and
 * an upload error or empty upload result stops with a toast.
 */
package com.galmevex.ui.activity.feedback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.NoScrollGridView;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.network.UploadFileApi;
import com.galmevex.ui.adapter.order.PickerImageGridAdapter;
import com.galmevex.util.BaseUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 提交问题反馈
 */

public class SubmitFeeBackActivity extends BaseActivity {
    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.input_text)
    EditText mInputText;
    @Bind(R.id.grid_view)
    NoScrollGridView mGridView;

    private PickerImageGridAdapter mGridAdapter;
    /**
     * Holds local paths of the chosen pictures. It is shared by the adapter, the picker limit and
     * the upload.
     */
    private ArrayList<String> mImageList = new ArrayList<>();
    /**
     * Set from the input in onViewClicked and read later by commitRequest, which may run only
     * after the upload returns.
     */
    private String mContent;

    public static void start(Context context) {
        Intent starter = new Intent(context, SubmitFeeBackActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.question_feedback_submit_activity;
    }

    @Override
    protected void initUI() {
        mTitle.setLeftTextClickListener(this);
        // The title bar's refresh slot opens the user's own feedback list.
        mTitle.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFeedbackActivity.start(SubmitFeeBackActivity.this);
            }
        });
        initPickImageGridView();
    }

    private void initPickImageGridView() {
        // The 9 given here matches the limit used when the picker is opened below.
        mGridView.setAdapter(mGridAdapter = new PickerImageGridAdapter(this, mImageList, 9));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap at the index just past the last chosen picture opens the picker. With
                // 3 pictures, position 3 opens it and positions 0 to 2 do nothing here.
                if (position == mImageList.size()) {
                    // Asks only for the remaining room: with 3 already chosen, the picker may
                    // return up to 6 more.
                    int count = 9 - (mImageList == null ? 0 : mImageList.size());
                    BaseUtils.selectPicture(SubmitFeeBackActivity.this, count, mImageList);
                }
            }
        });
    }

    @OnClick(R.id.next_step_btn)
    public void onViewClicked() {
        // Trimming makes input made only of spaces count as empty.
        mContent = mInputText.getText().toString().trim();
        if (TextUtils.isEmpty(mContent)) {
            showToastError("请输入您要反馈的问题");
        } else {
            showProgress();

            // Pictures must become uploaded addresses before the feedback is sent, so the upload
            // callback, not this method, calls commitRequest.
            if (mImageList.size() > 0) {
                uploadFile(mImageList);
            } else {
                commitRequest(null);
            }
        }
    }

    private void commitRequest(List<String> imgUrls) {
        // When there are no pictures, imgUrls is null here, and the pic value is whatever
        // formatListParams makes of null.
        ApiClient.getPublicApi().addFeedback(ApiClient.toMap(new String[][]{
                        {"token", getToken()},
                        {"content", mContent},
                        {"pic",ApiClient.formatListParams(imgUrls)}}),
                new ApiCallback<Void>() {
                    @Override
                    public void onApiSuccess(Void data) {
                        showToastSuccess("感谢您的反馈");
                        // The screen closes only after the server accepts the feedback.
                        finish();
                    }
                });
    }

    private void uploadFile(List<String> picList) {
        UploadFileApi.uploadImage(picList, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a failed upload the feedback is not submitted, and the text and picture list
                // stay as they were.
                showToastError("上传失败了，请重新上传！");
            }

            @Override
            public void onResponse(String response, int id) {
                // An upload response that yields no addresses is handled like an upload error
                // rather than sending feedback without pictures.
                List<String> url = UploadFileApi.getUploadResponse(response);
                if (url.size() > 0) {
                    commitRequest(url);
                } else {
                    showToastError("上传失败了，请重新上传！");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // result of the picture picker started in BaseUtils.selectPicture
            if (requestCode == 4096) {
                // New paths are appended to mImageList, the list handed to the adapter, and
                // notifyDataSetChanged asks the grid to redraw with them.
                mImageList.addAll(BaseUtils.getImagePath(data));
                mGridAdapter.notifyDataSetChanged();
            }
        }
    }
}
