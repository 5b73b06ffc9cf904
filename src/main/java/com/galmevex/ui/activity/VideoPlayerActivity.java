/*
 * Shows a single video in a JZVideoPlayerStandard with a thumbnail, a back button and an optional
 * delete button. onCreate reads the thumbnail URL, video URL, video path and edit flag from the
 * intent, sets up the player and loads the thumbnail with BaseUtils.glide. A back press goes to
 * JZVideoPlayer.backPress first. Pausing the activity releases all players.
 */
package com.galmevex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.jaeger.library.StatusBarUtil;
import com.galmevex.R;
import com.galmevex.util.BaseUtils;

public class VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener {

    private String thumb_url, video_url, video_path;
    private ImageView backImg, deleteImg;
    private boolean is_edit;

    public static void start(Activity context, String thumb_url, String video_url) {
        start(context, thumb_url, video_url, false);
    }

    /**
     * Starts VideoPlayer3Activity with the thumbnail URL, video URL and edit flag, using request
     * code 0x1017.
     */
    public static void start(Activity context, String thumb_url, String video_url, boolean is_edit) {
        Intent starter = new Intent(context, VideoPlayer3Activity.class);
        starter.putExtra("thumb_url", thumb_url);
        starter.putExtra("video_url", video_url);
        starter.putExtra("is_edit", is_edit);
        context.startActivityForResult(starter, 0x1017);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black));

        thumb_url = getIntent().getStringExtra("thumb_url");
        video_url = getIntent().getStringExtra("video_url");
        // Read without a default, so it is null when the extra is absent.
        video_path = getIntent().getStringExtra("video_path");
        is_edit = getIntent().getBooleanExtra("is_edit", false);

        backImg = (ImageView) findViewById(R.id.back_img);
        deleteImg = (ImageView) findViewById(R.id.delete_photo);

        backImg.setOnClickListener(this);
        deleteImg.setOnClickListener(this);

        deleteImg.setVisibility(is_edit ? View.VISIBLE : View.GONE);

        JZVideoPlayerStandard jzVideoPlayerStandard = (JZVideoPlayerStandard) findViewById(R.id.videoplayer);
        // Sets up the player in normal window mode with an empty title.
        jzVideoPlayerStandard.setUp(video_url, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
        BaseUtils.glide(thumb_url, jzVideoPlayerStandard.thumbImageView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress returns true the event is consumed and the activity stays
        // open. Otherwise the default back handling runs.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player whenever the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            // Hides the container, reports RESULT_OK to the launching activity and closes.
            case R.id.delete_photo:
                findViewById(R.id.container).setVisibility(View.GONE);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
