/*
 * Feeds a photo-picker grid from a list of file paths, adding a trailing add-photo cell while
 * fewer than count images are present; each image cell has a delete icon that removes its path
 * from that same list and refreshes the grid.
 */
package com.galmevex.ui.adapter.order;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galmevex.R;

import java.io.File;
import java.util.List;

public class PickerImageGridAdapter extends BaseAdapter {
    private List<String> mImagePath;
    private Context mContext;
    private int mCount;

    public PickerImageGridAdapter(Context context, List<String> imagePath, int count) {
        mImagePath = imagePath;
        mContext = context;
        mCount = count;
    }

    @Override
    public int getCount() {
        // A null list yields just the add cell; otherwise one extra cell is added only below the
        // limit, so with mCount 3, two paths give 3 cells (the last one is add) and three paths
        // give 3 cells with no add cell.
        return mImagePath == null ? 1 : mImagePath.size() < mCount ? mImagePath.size() + 1 : mImagePath.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.picker_photo_item, null, false);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        ImageView delete = (ImageView) view.findViewById(R.id.delete);
        // The slot after the last image is the "add photo" button
        if (mImagePath == null || position == mImagePath.size()) {
            delete.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.icon_add_photo);
        } else {
            delete.setVisibility(View.VISIBLE);
            imageView.setImageURI(Uri.fromFile(new File(mImagePath.get(position))));
        }
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is the one passed to the constructor, so the removal is visible to the
                // caller; the refresh reruns getCount, bringing the add cell back once the count
                // drops below the limit.
                mImagePath.remove(position);
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
