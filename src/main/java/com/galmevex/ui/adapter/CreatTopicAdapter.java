/*
 * Drives a grid holding one cell per picture path in mList plus a trailing add-photo cell. The add
 * cell is dropped once three paths are present. Picture cells load their path with Glide and show
 * a delete icon. The delete icon removes that path from the list and redraws the grid.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galmevex.R;

import java.util.List;

public class CreatTopicAdapter extends BaseAdapter {
    private Context context;
    private List<String> mList;

    public CreatTopicAdapter(Context context, List<String> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        /*Returns how many items are included in the data source.*/
        int count;
        // Examples: a null list gives 1 (only the add cell), two paths give 3 (two pictures and
        // the add cell), and three paths give 3 with no add cell.
        if (mList == null) {
            count = 1;
        } else if (mList.size() == 3){
            count = 3;
        } else {
            count = mList.size() + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        // Returns null for the add cell's position.
        if (mList != null && mList.size() == 3) {
            obj = mList.get(position);
        }else if (mList != null && position >= 0 && position < mList.size()) {
            obj = mList.get(position);
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.griditem_addpic, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The position just past the last path is the add cell. With three paths that position is
        // never requested, because getCount stops at 3.
        if (position == mList.size()) {
            viewHolder.imageView1.setImageResource(R.drawable.icon_add_photo);
            viewHolder.imgDelete.setVisibility(View.GONE);
        } else {
            viewHolder.imgDelete.setVisibility(View.VISIBLE);
            Glide.with(context).load(mList.get(position)).into(viewHolder.imageView1);
        }
        // The listener is reset on every bind, so a recycled cell deletes the position it
        // currently shows.
        viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePicture(position);
            }
        });
        return convertView;
    }


    /**
     * mList is the list passed to the constructor, so the removal also changes the caller's list.
     */
    private void deletePicture(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }


    static class ViewHolder {
        @Bind(R.id.imageView1)
        ImageView imageView1;
        @Bind(R.id.img_delete)
        ImageView imgDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
