/*
 * Carousel page holder: createView makes one center-cropped ImageView, and UpdateUI loads the
 * page's image URL into it through BaseUtils.glide.
 */
package com.galmevex.ui.holderview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.galmevex.util.BaseUtils;

/**
 * 网络图片加载
 */
public class HolderView implements Holder<String> {
    private ImageView mView;

    @Override
    public View createView(Context context) {
        mView = new ImageView(context);
        mView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mView;
    }

    @Override
    public void UpdateUI(Context context, final int position, String data) {
        BaseUtils.glide(data, mView);
    }
}
