/*
 * Maps grid positions onto an optional video slot followed by the picture array: with a video,
 * position 0 shows the thumbnail and position p shows mPics[p - 1]. getCount, getItem and the
 * click handler all apply the same one-slot offset.
 */
package com.galmevex.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galmevex.R;
import com.galmevex.bean.TopicListBean;
import com.galmevex.ui.activity.VideoPlayerActivity;
import com.galmevex.ui.activity.topic.MyUtils;
import com.galmevex.util.BaseUtils;

/**
 * 话题图片九宫格：有视频时第一格是视频封面（点击播放），其余是图片（点击全屏浏览）
 */
public class TopicImgAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mPics;
    private TopicListBean.DataBean mItem;
    private boolean mHasVideo;

    public TopicImgAdapter(Context context, String[] pics, TopicListBean.DataBean item) {
        mContext = context;
        // A null array becomes empty, so getCount and getItem need no null checks.
        mPics = pics == null ? new String[]{} : pics;
        mItem = item;
        // The video slot exists only when item is non-null and has a non-empty video URL; the
        // thumbnail is then read from item on each bind.
        mHasVideo = item != null && !TextUtils.isEmpty(item.getVideo_url());
    }

    @Override
    public int getCount() {
        // e.g. three pictures plus a video give four cells.
        return mPics.length + (mHasVideo ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        if (mHasVideo) {
            return position == 0 ? mItem.getVideo_thumbnail() : mPics[position - 1];
        }
        return mPics[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.topic_img_item, parent, false);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.iv_topic_img);
        View play = convertView.findViewById(R.id.iv_play);
        final boolean isVideo = mHasVideo && position == 0;
        // Set on every bind, so a recycled cell from position 0 does not keep the play icon.
        play.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        BaseUtils.glide((String) getItem(position), img);
        // A new listener on each bind replaces the one from the cell's previous position and
        // captures this position and isVideo.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVideo) {
                    // The player is started only from an Activity; with any other context the tap
                    // does nothing.
                    if (mContext instanceof Activity) {
                        VideoPlayerActivity.start((Activity) mContext, mItem.getVideo_thumbnail(), mItem.getVideo_url());
                    }
                } else {
                    // Turns the grid position back into a picture index, e.g. position 2 with a
                    // video opens mPics[1], and passes the whole array so the pager can move
                    // through every picture.
                    MyUtils.imageBrower(mContext, mHasVideo ? position - 1 : position, mPics);
                }
            }
        });
        return convertView;
    }
}
