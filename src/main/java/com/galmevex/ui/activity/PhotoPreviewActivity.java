/*
 * Full-screen pager that shows a list of image URLs, starting at a chosen index, and can
 * optionally let the user delete the current image. start packs the list, the index and the delete
 * flag into the Intent, and initUI reads them back and builds the banner. onPageSelected keeps
 * currentItem in step with the visible page. Deletion edits mImgUrl in place and sets mIsDelete.
 * Every exit goes through finishActivity, which returns the edited list only when something was
 * deleted.
 */
package com.galmevex.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.jaeger.library.StatusBarUtil;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.dialog.CommonAlertWithoutTitleDialog;
import com.galmevex.ui.holderview.PhotoViewHolderView;

import java.util.ArrayList;

public class PhotoPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    @Bind(R.id.back_img)
    ImageView back_img;
    @Bind(R.id.img_name)
    TextView img_name;
    @Bind(R.id.delete_photo)
    ImageView delete_photo;
    @Bind(R.id.convenient_banner)
    ConvenientBanner<String> convenientBanner;
    private int currentItem = 0;
    private ArrayList<String> mImgUrl;
    private boolean mIsDelete;
    private boolean isShowDelete;

    /**
     * The preview is launched for a result with request code 4118, so the calling activity must
     * check that code in onActivityResult to receive the edited list under the "pics" key.
     */
    public static void start(Activity context, ArrayList<String> imgUrl, int position, boolean is_show_delete) {
        Intent starter = new Intent(context, PhotoPreviewActivity.class);
        starter.putStringArrayListExtra("pics", imgUrl);
        starter.putExtra("position", position);
        starter.putExtra("is_show_delete", is_show_delete);
        context.startActivityForResult(starter, 4118);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.photo_gallery_activity;
    }

    @Override
    protected void initUI() {
        mImgUrl = getIntent().getStringArrayListExtra("pics");
        // Defaults to page 0 when no position extra was passed.
        currentItem = getIntent().getIntExtra("position", 0);
        isShowDelete = getIntent().getBooleanExtra("is_show_delete", false);
        initView();
        delete_photo.setOnClickListener(this);
        back_img.setOnClickListener(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    private void initView() {
        // GONE rather than INVISIBLE, so the delete icon takes no layout space when deletion is
        // off.
        delete_photo.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
        setBanner();
    }

    /**
     * Called again after each deletion to rebuild the pages from the shortened list.
     * setcurrentitem comes last in the chain, after the pages have been set.
     */
    private void setBanner() {
        convenientBanner.setPages(new CBViewHolderCreator<PhotoViewHolderView>() {
            @Override
            public PhotoViewHolderView createHolder() {
                return new PhotoViewHolderView();
            }
        }, mImgUrl)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnPageChangeListener(this)
                .startTurning(3000)
                .setcurrentitem(currentItem);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Tracks the visible page so that a delete removes the image the user is looking at.
        currentItem = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finishActivity();
                break;
            case R.id.delete_photo:
                new CommonAlertWithoutTitleDialog.Builder(this)
                        .setContent("确定要删除照片吗？")
                        .setNegativeButton(null)
                        .setPositiveButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes by index. With three URLs and page 1 showing, the second
                                // URL is removed, two remain, and the pager is rebuilt at page 0.
                                mImgUrl.remove(currentItem);
                                mIsDelete = true;
                                if (mImgUrl.size() > 0) {
                                    currentItem = 0;
                                    setBanner();
                                } else {
                                    // Closes the screen instead of showing an empty pager.
                                    // mIsDelete is already true here, so the caller gets RESULT_OK
                                    // with an empty list.
                                    finishActivity();
                                }
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                break;
        }
    }

    private void finishActivity() {
        if (mIsDelete) {
            setResult(RESULT_OK, new Intent().putExtra("pics", mImgUrl));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through finishActivity so that deletions still reach the
        // caller. Returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
