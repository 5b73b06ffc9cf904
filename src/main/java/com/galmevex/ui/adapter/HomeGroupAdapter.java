/*
 * Fills the home page category grid from IndexIcon items. Each cell loads its icon with Glide from
 * the URL built by AppConfig.getImageUrl and sets the label from getIconStr.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmevex.R;
import com.galmevex.global.AppConfig;
import com.galmevex.model.IndexIcon;

import java.util.List;

/**
 *首页推荐分类适配器
 */

public class HomeGroupAdapter extends CommonAdapter {

    public HomeGroupAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // A recycled cell is reused directly; a new cell is inflated only when none is offered.
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.adapter_home_group, null);
        } else {
            view = convertView;
        }
        IndexIcon indexIcon = (IndexIcon) mList.get(position);
        ImageView imgvewMark = (ImageView) findViewById(view, R.id.imgvew_group_image_show);
        TextView tvewReviewTitle = (TextView) findViewById(view, R.id.tvew_group_name_show);
        // The icon field is turned into a full image URL before loading.
        Glide.with(mContext).load(AppConfig.getImageUrl(indexIcon.getIcon())).into(imgvewMark);
        tvewReviewTitle.setText(indexIcon.getIconStr());
        return view;
    }
}
