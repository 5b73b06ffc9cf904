// Stand-in for PLDroidPlayer's PLVideoTextureView: a TextureView played by android.media.MediaPlayer.
// The buffering view shows until the video is ready and while it buffers; the cover view hides at
// the first frame; the display orientation turns the picture, fitted into the view.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.IMediaController;

public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl,
        TextureView.SurfaceTextureListener {

    private final TextureView textureView;
    private Surface surface;
    private MediaPlayer player;
    private boolean prepared;
    private boolean wantPlaying;
    private boolean looping;
    private String path;
    private int rotation;
    private int videoWidth, videoHeight;
    private int bufferPercent;
    private View bufferingView, coverView;
    private IMediaController controller;

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBufferingIndicator(View view) {
        bufferingView = view;
    }

    public void setCoverView(View view) {
        coverView = view;
    }

    public void setMediaController(IMediaController controller) {
        this.controller = controller;
        controller.setMediaPlayer(this);
        controller.setAnchorView(this);
        controller.setEnabled(prepared);
    }

    public void setDisplayOrientation(int degrees) {
        rotation = degrees;
        fit();
    }

    public void setVideoPath(String path) {
        this.path = path;
        openVideo();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    @Override
    public void start() {
        wantPlaying = true;
        if (prepared) {
            player.start();
        }
    }

    @Override
    public void pause() {
        wantPlaying = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void stopPlayback() {
        wantPlaying = false;
        release();
    }

    @Override
    public long getDuration() {
        return prepared ? player.getDuration() : -1;
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long pos) {
        if (prepared) {
            player.seekTo((int) pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercent;
    }

    /** Opens the video once both the path and the surface are there. */
    private void openVideo() {
        if (path == null || surface == null) {
            return;
        }
        release();
        showBuffering(true);
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            showBuffering(false);
            if (controller != null) {
                controller.setEnabled(true);
            }
            if (wantPlaying) {
                mp.start();
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                showBuffering(true);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                showBuffering(false);
            } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && coverView != null) {
                coverView.setVisibility(GONE);
            }
            return false;
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            fit();
        });
        player.setOnBufferingUpdateListener((mp, percent) -> bufferPercent = percent);
        player.setOnErrorListener((mp, what, extra) -> {
            showBuffering(false);
            return true;
        });
        try {
            player.setDataSource(getContext(), Uri.parse(path));
            player.setSurface(surface);
            player.setLooping(looping);
            player.prepareAsync();
        } catch (Exception e) {
            showBuffering(false);
            release();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        if (controller != null) {
            controller.setEnabled(false);
        }
    }

    private void showBuffering(boolean show) {
        if (bufferingView != null) {
            bufferingView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** Scales the picture to the video's aspect, turned by the display orientation, inside this view. */
    private void fit() {
        // The picture is always fitted whole inside the view; this stub has no choice of aspect
        // mode, unlike PLDroidPlayer, whose PLVideoTextureView can also be set to fill or stretch
        // through setDisplayAspectRatio.
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        boolean turned = rotation % 180 != 0;
        float boxW = turned ? h : w, boxH = turned ? w : h;
        float vw = videoWidth > 0 ? videoWidth : boxW, vh = videoHeight > 0 ? videoHeight : boxH;
        float s = Math.min(boxW / vw, boxH / vh);
        textureView.setScaleX(vw * s / w);
        textureView.setScaleY(vh * s / h);
        textureView.setRotation(rotation);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (controller != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (controller.isShowing()) {
                controller.hide();
            } else {
                controller.show();
            }
        }
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        release();
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
