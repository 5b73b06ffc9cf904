/*
 * Lets the user edit a store's photo list. The comma-joined paths passed to start are shown as
 * removable thumbnails in a container, followed by an add tile, and the list is saved back as one
 * comma-joined string. mPicPaths holds the paths to save, while the container's children mirror
 * it, with the add tile kept as the last child. Tapping add opens an action sheet for gallery or
 * camera, and the picked image is uploaded. The returned path is then inserted before the add
 * tile. The title bar's refresh action submits the list and closes the screen on success.
 */
package com.galmevex.ui.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.network.UploadFileApi;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.DensityUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ModifyStorePhotoActivity extends BaseActivity {
    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.upload_img_layout)
    LinearLayout mUploadImgLayout;
    /**
     * Raw comma-separated extra, read once in initUI and split only by showShopPic.
     */
    private String mPics;
    /**
     * Paths to save, in display order; each entry is paired with one item view in
     * mUploadImgLayout, so additions and removals change both together.
     */
    private List<String> mPicPaths = new ArrayList<>();

    /**
     * pics may be null or empty, in which case showShopPic shows only the add tile.
     */
    public static void start(Context context, String pics) {
        Intent starter = new Intent(context, ModifyStorePhotoActivity.class);
        starter.putExtra("pic", pics);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.modify_store_photo_activity_layout;
    }

    @Override
    protected void initUI() {
        mTitle.setLeftTextClickListener(this);
        mTitle.setRefreshTextColor(ContextCompat.getColor(this, R.color.blue));
        // The title bar's refresh slot acts as the save button on this screen.
        mTitle.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateShopPic();
            }
        });

        // Must be read before showShopPic, which splits mPics into the initial thumbnails.
        mPics = getIntent().getStringExtra("pic");
        showShopPic();
        showContent();
    }

    /**
     * Joins mPicPaths with commas and no trailing separator, so [a.jpg, b.jpg] becomes
     * "a.jpg,b.jpg" and an empty list sends an empty string. The screen closes only when the call
     * succeeds.
     */
    private void updateShopPic() {
        showProgress();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mPicPaths.size(); i++) {
            sb.append(mPicPaths.get(i));
            if (i != mPicPaths.size() - 1)
                sb.append(",");
        }
        // ApiClient.toMap builds the request fields from key/value pairs; only pic is sent here.
        ApiClient.getShopApi().updateShopInfo(getToken(), ApiClient.toMap(new String[][]
                        {
                                {"pic", sb.toString()}
                        }), new ApiCallback<Void>() {
                    @Override
                    public void onApiSuccess(Void data) {
                        finish();
                    }
                }
        );
    }

    @Override
    protected void initData() {

    }

    /**
     * Each split piece becomes one item view and one list entry, in order, and the add tile is
     * appended after them in both branches so it ends up last. For example, "a,b" yields children
     * [a, b, add] and mPicPaths [a, b].
     */
    private void showShopPic() {
        if (!TextUtils.isEmpty(mPics)) {
            // String.split drops trailing empty pieces, so "a,b," gives [a, b], but "a,,b" keeps
            // an empty middle entry.
            String[] picArrays = mPics.split(",");
            for (String picPath : picArrays) {
                mUploadImgLayout.addView(inflateView(picPath));
                mPicPaths.add(picPath);
            }
            addPicFooter();

        } else {
            addPicFooter();
        }
    }

    /**
     * Position 0 is the first of the others entries and opens the gallery; position 1 opens the
     * camera. Both crop to a 750:350 ratio and compress, and each uses its own request code, which
     * onActivityResult matches.
     */
    private void showAlertView() {
        new AlertView.Builder()
                .setContext(this)
                .setTitle("添加门店照片")
                .setMessage("选择方式")
                .setStyle(AlertView.Style.ActionSheet)
                .setOthers(new String[]{"相册", "拍照"})
                .setCancelText("取消")
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            // Gallery picking allows a single image, offers a camera entry inside
                            // the picker and allows free-style cropping.
                            PictureSelector.create(ModifyStorePhotoActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1)
                                    .isCamera(true)
                                    .sizeMultiplier(0.5f)
                                    .enableCrop(true)
                                    .withAspectRatio(750, 350)
                                    .compress(true)
                                    .freeStyleCropEnabled(true)
                                    .forResult(4096);
                        } else if (position == 1) {
                            PictureSelector.create(ModifyStorePhotoActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .enableCrop(true)
                                    .compress(true)
                                    .withAspectRatio(750, 350)
                                    .forResult(4097);
                        }
                    }
                }).build().show();
    }

    /**
     * Builds the add tile: the shared item layout with only its add button made visible, which
     * opens the source picker.
     */
    private View inflateView() {
        final View photoContainer = LayoutInflater.from(this).inflate(R.layout.modify_store_photo_item_layout, null, false);
        TextView addTv = (TextView) photoContainer.findViewById(R.id.add_photo_btn);
        addTv.setVisibility(View.VISIBLE);
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertView();
            }
        });
        return photoContainer;
    }

    /**
     * Builds a thumbnail item for picPath, sized through BaseUtils from the banner ratio and an
     * 18dp value converted to pixels. Its delete button removes this path from mPicPaths and this
     * view from the container.
     */
    private View inflateView(final String picPath) {
        final View photoContainer = LayoutInflater.from(this).inflate(R.layout.modify_store_photo_item_layout, null, false);
        RelativeLayout item_container = (RelativeLayout) photoContainer.findViewById(R.id.item_container);
        BaseUtils.setViewHeightRadio(this, item_container, BaseUtils.getBannerRadio(), DensityUtil.dip2px(this, 18.0f));
        ImageView imageView = (ImageView) photoContainer.findViewById(R.id.item_img);
        ImageView del_iv = (ImageView) photoContainer.findViewById(R.id.del_iv);
        del_iv.setVisibility(View.VISIBLE);
        del_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // List.remove(Object) removes only the first entry equal to picPath.
                mPicPaths.remove(picPath);
                // removeViewInLayout skips the layout pass, so requestLayout follows to re-measure
                // the container.
                mUploadImgLayout.removeViewInLayout(photoContainer);
                mUploadImgLayout.requestLayout();
            }
        });
        BaseUtils.glide(picPath, imageView);
        return photoContainer;
    }

    private void addPicFooter() {
        mUploadImgLayout.addView(inflateView());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a different result code and is ignored. Both request codes
        // are handled the same way: the first path from BaseUtils.getImagePath is uploaded.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4096) {// 图片选择结果回调
                List<String> selectList = BaseUtils.getImagePath(data);
                uploadFile(new File(selectList.get(0)));
            } else if (requestCode == 4097) {
                uploadFile(new File(BaseUtils.getImagePath(data).get(0)));
            }
        }
    }

    /**
     * The upload is asynchronous; progress stays shown until a callback runs, and on error the
     * message is toasted with the list left unchanged.
     */
    private void uploadFile(File file) {
        showProgress();
        UploadFileApi.uploadImage(file, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showContent();
                showToastError(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                showContent();
                List<String> paths = UploadFileApi.getUploadResponse(response);
                if (paths.size() > 0) {
                    // Index childCount-1 places the new item just before the add tile, so [a, add]
                    // becomes [a, new, add]. The view uses the first returned path, while
                    // mPicPaths receives every returned path.
                    mUploadImgLayout.addView(inflateView(paths.get(0)),mUploadImgLayout.getChildCount() -1);
                    mPicPaths.addAll(paths);
                }
            }
        });
    }
}
