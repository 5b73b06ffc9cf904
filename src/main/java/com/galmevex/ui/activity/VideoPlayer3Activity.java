/*
 * Plays one video on a loop in a PLVideoTextureView, with a thumbnail cover and a loading view
 * handed to the player. start puts the thumbnail URL, video URL and edit flag into the intent.
 * onCreate reads them back and initVideo configures the player. Playback follows the lifecycle: it
 * starts in onResume, pauses in onPause and stops in onDestroy. In edit mode a delete button is
 * shown that returns RESULT_OK to the caller.
 */
package com.galmevex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.jaeger.library.StatusBarUtil;
import com.galmevex.R;
import com.galmevex.customctrls.video.MediaController;
import com.galmevex.util.BaseUtils;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class VideoPlayer3Activity extends AppCompatActivity implements View.OnClickListener {

    private String thumb_url, video_url;
    private ImageView backImg, mCoverView, deleteImg;
    private PLVideoTextureView mVideoView;
    private boolean is_edit;

    /**
     * Non-edit shortcut, so the delete button stays hidden.
     */
    public static void start(Activity context, String thumb_url, String video_url) {
        start(context, thumb_url, video_url, false);
    }

    /**
     * Needs an Activity because it launches with startActivityForResult and request code 0x1017.
     * The caller receives RESULT_OK only through the delete button.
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
        setContentView(R.layout.activity_video_player3);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black));

        thumb_url = getIntent().getStringExtra("thumb_url");
        video_url = getIntent().getStringExtra("video_url");
        is_edit = getIntent().getBooleanExtra("is_edit", false);

        backImg = (ImageView) findViewById(R.id.back_img);
        deleteImg = (ImageView) findViewById(R.id.delete_photo);

        backImg.setOnClickListener(this);
        deleteImg.setOnClickListener(this);

        deleteImg.setVisibility(is_edit ? View.VISIBLE : View.GONE);

        initVideo();
    }

    //video
    private void initVideo() {
        mVideoView = (PLVideoTextureView) findViewById(R.id.VideoView);
        View loadingView = findViewById(R.id.LoadingView);
        // Made visible before playback and handed to the player as its buffering indicator.
        loadingView.setVisibility(View.VISIBLE);
        mVideoView.setBufferingIndicator(loadingView);
        mCoverView = (ImageView) findViewById(R.id.CoverView);
        mVideoView.setCoverView(mCoverView);
        BaseUtils.glideAdImage(thumb_url, mCoverView);
        MediaController mMediaController = new MediaController(this);
        mVideoView.setMediaController(mMediaController);

        // Rotation depends on the current orientation: 0 in landscape and 270 in portrait. Any
        // other orientation value leaves the player's default.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mVideoView.setDisplayOrientation(0);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mVideoView.setDisplayOrientation(270);
        }
        // Only the path and looping are set here; playback itself begins in onResume.
        mVideoView.setVideoPath(video_url);
        mVideoView.setLooping(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.delete_photo:
                // Hides the container and reports RESULT_OK to the launching activity before
                // closing.
                findViewById(R.id.container).setVisibility(View.GONE);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground. mVideoView is assigned in
        // onCreate, so it is non-null here.
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
    }

}
