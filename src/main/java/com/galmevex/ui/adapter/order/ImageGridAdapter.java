/*
 * Shows a list of image paths as grid cells and loads each path into an ImageView. Tapping a cell
 * opens a full image viewer at that index. The delete badge in the shared picker layout is hidden,
 * so the grid is view-only.
 */
package com.galmevex.ui.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galmevex.R;
import com.galmevex.ui.activity.topic.MyUtils;
import com.galmevex.util.BaseUtils;

import java.util.List;

/**
 * gridView（网格显示图片）适配器
 */

public class ImageGridAdapter extends BaseAdapter {

    private List<String> mImagePath;

    private Context mContext;

    public ImageGridAdapter(Context context, List<String> imagePath) {
        this.mImagePath = imagePath;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null path list yields an empty grid instead of a crash.
        return mImagePath == null ? 0 : mImagePath.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.picker_photo_item, null, false);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.img);
        ImageView delete = (ImageView) convertView.findViewById(R.id.delete);

        BaseUtils.glide(mImagePath.get(position), imageView);
        delete.setVisibility(View.GONE);

        // position is final, so the listener opens the viewer at this cell's index and passes the
        // whole path list for browsing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View eView) {
                // 查看大图
                MyUtils.imageBrower(mContext, position, mImagePath);
            }
        });

        return convertView;
    }
}
