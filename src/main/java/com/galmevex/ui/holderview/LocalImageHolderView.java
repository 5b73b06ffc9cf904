/*
 * Supplies each banner page as a zoomable PhotoView fitted to the page, then fills it from a local
 * file path. UpdateUI writes into the view that createView stored, so createView must run first on
 * the same instance.
 */
package com.galmevex.ui.holderview;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bm.library.PhotoView;

import java.io.File;

/**
 * 本地图片加载
 */
public class LocalImageHolderView implements Holder<String> {
    private PhotoView mView;

    @Override
    public View createView(Context context) {
        //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
        mView = new PhotoView(context);
        mView.enable();
        mView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return mView;
    }

    @Override
    public void UpdateUI(Context context, final int position, String data) {
        mView.setImageURI(Uri.fromFile(new File(data)));
    }
}
