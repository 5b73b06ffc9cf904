/*
 * Lets the user enter a name for a custom main or deputy specification, optionally attach one
 * picture to a main one, and hands the result back to the calling screen. onCreate binds the
 * views, then initView reads the "state" flag and any existing EditSpecInfo from the intent.
 * initData fills the form from that bean, and initEvent wires the title bar and image clicks.
 * Picking and previewing pictures happen in other activities, whose results come back through
 * onActivityResult into selectImageSingle. submitData checks the name, uploads the picked image if
 * there is one, and returns the bean through setResult.
 */
package com.galmevex.ui.activity.mine.newgoods;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.EditSpecInfo;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.network.UploadFileApi;
import com.galmevex.ui.activity.topic.PhotoGalleryActivity;
import com.galmevex.util.BaseUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 自定义主/副规格
 */
public class CustomSpecificationActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.toolbar)
    CommonTitleBar title;
    @Bind(R.id.custom_spec_name)
    TextView custom_spec_name;
    @Bind(R.id.upload_img_btn)
    ImageView upload_img_btn;
    @Bind(R.id.result_img)
    ImageView result_img;
    @Bind(R.id.photo_container)
    LinearLayout photo_container;
    /**
     * True for a main specification and false for a deputy one. It picks the title, whether the
     * photo area shows, the error text and the result code.
     */
    private boolean state;
    /**
     * The bean passed in by the caller, or null. submitData creates it on demand, and it is what
     * gets returned in the result.
     */
    private EditSpecInfo picBean;
    public int REQUEST_IMAGE = 10001;
    /**
     * Local paths of the picked image. Only the first entry is used for preview and upload, and an
     * empty list means no new picture.
     */
    ArrayList<String> selectImageSingle = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_specification_activity);
        ButterKnife.bind(this);
        // initView must run before initData because it loads the picBean and state that initData
        // reads.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        title.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setRefreshTextColor(getResources().getColor(R.color.blue));
        title.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
        upload_img_btn.setOnClickListener(this);
        result_img.setOnClickListener(this);
    }

    /**
     * Returns the bean only after a non-empty name check. Main specifications return result code
     * 1000 and deputy ones 2000, so the caller can tell them apart. For example, a main spec named
     * "Red" with no picked image and no incoming bean returns a new EditSpecInfo("Red") under code
     * 1000 at once. With a picked image, the screen finishes only after the upload succeeds.
     */
    private void submitData() {
        String specName = custom_spec_name.getText().toString();
        if (TextUtils.isEmpty(specName)) {
            if (state) {
                showToastError(getResources().getString(R.string.please_input_main_specification_name));
            } else {
                showToastError(getResources().getString(R.string.please_input_deputy_specification_name));
            }
        } else {
            if (state) {
                if (picBean == null) {
                    picBean = new EditSpecInfo(specName);
                } else {
                    picBean.setSpecName(specName);
                }
                // If no new picture was picked, any image URL already on the incoming bean is kept
                // unchanged.
                if (selectImageSingle.size() > 0) {
                    showProgress();
                    UploadFileApi.uploadImage(new File(selectImageSingle.get(0)), new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showContent();
                            showToastError("上传失败了，请重新上传！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The reply is parsed into URL strings. An empty list is treated like
                            // a failure, so the screen stays open for another try.
                            List<String> uploadResponse = UploadFileApi.getUploadResponse(response);
                            if (uploadResponse.size() > 0) {
                                showContent();
                                // The bean stores the URL returned by the server, not the local
                                // file path.
                                picBean.setSpecImg(uploadResponse.get(0));
                                Intent resIntent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("picBean", picBean);
                                resIntent.putExtras(bundle);
                                setResult(1000, resIntent);
                                finish();
                            } else {
                                showContent();
                                showToastError("上传失败了，请重新上传！");
                            }
                        }
                    });
                } else {
                    Intent resIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("picBean", picBean);
                    resIntent.putExtras(bundle);
                    setResult(1000, resIntent);
                    finish();
                }
            } else {
                // Deputy specifications carry no image, so no upload is attempted on this branch.
                if (picBean == null) {
                    picBean = new EditSpecInfo(specName);
                } else {
                    picBean.setSpecName(specName);
                }
                Intent resIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("picBean", picBean);
                resIntent.putExtras(bundle);
                setResult(2000, resIntent);
                finish();
            }
        }


    }

    @Override
    protected void initData() {
        // An existing remote picture replaces the upload button, so editing a main specification
        // starts with its current image.
        if (picBean != null && !TextUtils.isEmpty(picBean.getSpecImg())) {
            result_img.setVisibility(View.VISIBLE);
            upload_img_btn.setVisibility(View.GONE);
            BaseUtils.glide(picBean.getSpecImg(), result_img);
        }
        if (picBean != null && !TextUtils.isEmpty(picBean.getSpecName())) {
            custom_spec_name.setText(picBean.getSpecName());
        }
    }

    private void initView() {
        // Defaults to true, so a caller that omits the flag gets the main-specification form.
        state = getIntent().getBooleanExtra("state", true);
        picBean = (EditSpecInfo) getIntent().getSerializableExtra("picBean");
        if (state) {
            photo_container.setVisibility(View.VISIBLE);
            title.setTitleText("自定义主规格");
        } else {
            title.setTitleText("自定义副规格");
            photo_container.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4096 is the request code handled as the picture-picker result. The preview is replaced
        // only on RESULT_OK with at least one path.
        if (requestCode == 4096) {
            if (resultCode == RESULT_OK) {
                // The previous selection is replaced, not appended to.
                selectImageSingle = (ArrayList<String>) BaseUtils.getImagePath(data);
                if (selectImageSingle.size() > 0) {
                    result_img.setVisibility(View.VISIBLE);
                    upload_img_btn.setVisibility(View.GONE);
                    result_img.setImageURI(Uri.fromFile(new File(selectImageSingle.get(0))));
                }
            }
        } else if (resultCode == 1000) {
            // A reply from any other request that carries result code 1000 is read as the
            // gallery's answer with its "pics" list.
            List<String> result_Str = data.getStringArrayListExtra("pics");
            // the gallery came back without a picture: reset to the upload button
            if (result_Str == null || result_Str.size() <= 0) {
                result_img.setImageBitmap(null);
                result_img.setVisibility(View.GONE);
                upload_img_btn.setVisibility(View.VISIBLE);
                selectImageSingle.clear();
            }
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_img_btn:
                BaseUtils.selectPicture(this, 1, 1, 1);
                break;
            case R.id.result_img:
                // Opens the gallery on the current selection. A reply with an empty "pics" list
                // resets the preview in onActivityResult.
                Intent intent = new Intent(this, PhotoGalleryActivity.class);
                intent.setFlags(100);
                Bundle bundle = new Bundle();
                bundle.putSerializable("pics", selectImageSingle);
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
                break;
        }
    }


}
