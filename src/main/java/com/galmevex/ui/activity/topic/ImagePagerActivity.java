/*
 * Shows a swipeable, full-screen gallery of the image URLs passed in the launching Intent. It
 * starts at the passed index and keeps a "current/total" label in step with the page. initUI reads
 * the extras, gives the ViewPager an adapter that builds one zoomable PhotoView per page, and
 * registers the activity as page-change listener so onPageSelected updates the label. A tap on any
 * page closes the screen. A long press opens an action sheet, and dialogCallback then either
 * downloads the shown image as a Bitmap and writes it through saveBitmap, or copies its full URL.
 */
package com.galmevex.ui.activity.topic;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.library.StatusBarUtil;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.global.AppConfig;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.BitmapUtil;

/**
 * 图片全屏浏览
 *
 */
public class ImagePagerActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /** ViewPager */
    private ViewPager mPager;
    /** 图片总数 的 indexText */
    private TextView indexText;
    /** 初始显示的图片下标 */
    private int index;
    /** 上一个页面传递过来的图片 URL */
    private String[] urls;
    /**
     * Callers put a String[] under EXTRA_IMAGE_URLS and an int under EXTRA_IMAGE_INDEX; the URL
     * array must be present because initUI reads its length straight away.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    @Override
    protected int getLayoutId() {
        return R.layout.image_detail_pager;
    }

    @Override
    protected void initUI() {
        //获取上个页面传过来的值
        urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        // When no index extra is given, the gallery opens on the first image.
        index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

        //获取相关控件
        mPager =  (ViewPager) findViewById(R.id.image_detail_pager_viewpager);
        indexText = (TextView) findViewById(R.id.image_detail_pager_text);
        // The label is 1-based and the addition runs before the string join: index 2 with 5 URLs
        // gives (2 + 1) + "/" + 5 = "3/5".
        indexText.setText(index + 1 + "/" + urls.length);
        //设置ViewPager适配器
        mPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        mPager.setAdapter(new PagerAdapter() {
             @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Each page's key object is the PhotoView itself, because instantiateItem returns
                // the same view it adds to the container.
                return arg0 == arg1;
            }

             @Override
            public Object instantiateItem(ViewGroup container, int position) {
                //为了显示单个的图片,这里选择的是PhotoView第三方开源库
                PhotoView photoView = new PhotoView(ImagePagerActivity.this);
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A tap on the image goes to the activity's onClick, which closes the gallery.
                photoView.setOnClickListener(ImagePagerActivity.this);
                // The raw array entry is loaded here, while dialogCallback first passes the entry
                // through AppConfig.getImageUrl.
                BaseUtils.glide(urls[position], photoView);
                container.addView(photoView);
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The sheet acts on mPager.getCurrentItem() when an option is chosen, so
                        // it always targets the page in view.
                        showSaveDialog();
                        return false;
                    }
                });
                return photoView;
            }

             @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added, so pages the pager lets go of leave
                // the container.
                container.removeView((View) object);
            }
        });

        //设置ViewPager当前显示的图片
        mPager.setCurrentItem(index);
        // The listener is added after setCurrentItem, so the first label comes from the text set
        // in initUI rather than from onPageSelected.
        mPager.addOnPageChangeListener(this);
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent over the images; null means no view is offset below it.
        StatusBarUtil.setTranslucentForImageView(ImagePagerActivity.this,  null);
    }

    private void showSaveDialog() {
        new AlertView.Builder().setContext(this).setStyle(AlertView.Style.ActionSheet)
                .setOthers(new String[]{"保存图片", "复制图片地址"}).setCancelText("取消")
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position 0 is the first entry of the others array (save) and 1 is the
                        // second (copy URL); any other position does nothing in dialogCallback.
                        dialogCallback(position);
                    }
                }).build().show();
    }

    private void dialogCallback(int position) {
        if (position == 0) {//保存图片
            // Loads the resolved URL of the page now shown as a Bitmap, and hands it to saveBitmap
            // once it is ready.
            Glide.with(this).asBitmap().load(AppConfig.getImageUrl(urls[mPager.getCurrentItem()])).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (resource != null) {
                        saveBitmap(resource);
                    }
                }
            });
        } else if (position == 1) {//复制图片地址
            BaseUtils.copyUrl(ImagePagerActivity.this, AppConfig.getImageUrl(urls[mPager.getCurrentItem()]));
        }
    }

    private void saveBitmap(Bitmap bitmap) {//保存图片
        if (bitmap != null) {
            // Each save gets a new name from the current millisecond count, such as 123456789.jpg,
            // so saves of the same image do not overwrite each other.
            String imageUrl = BitmapUtil.saveBitmap(this, bitmap, BitmapUtil.getSDPath() + "/huichejian",
                    System.currentTimeMillis() + ".jpg",
                    Bitmap.CompressFormat.JPEG, false);
            // The success toast appears only when the save helper returns a non-empty path.
            if (!TextUtils.isEmpty(imageUrl)) {
                showToastSuccess("已保存到SD卡，huichejian目录");
            }
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        // Page positions start at 0, so selecting position 4 of 5 images shows "5/5".
        indexText.setText(arg0 + 1 + "/" + urls.length);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onClick(View view) {
        this.finish();
    }
}
