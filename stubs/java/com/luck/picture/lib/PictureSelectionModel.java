/* Stand-in for PictureSelector 2.x (com.luck.picture.lib): the picker's settings, passed on to
 * PictureSelectorActivity by forResult. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

public class PictureSelectionModel implements Serializable {
    static final String EXTRA = "selection_model";
    private final transient Activity activity;
    final int mimeType;
    final boolean camera;
    int maxSelectNum = 9;
    boolean isCamera;
    float sizeMultiplier = 1f;
    boolean enableCrop;
    boolean compress;
    int aspectRatioX, aspectRatioY;
    int recordVideoSecond;
    int videoMaxSecond;
    int videoQuality = 1;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** Whether the gallery offers a camera cell. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    /** Size of the gallery thumbnails relative to their cell. */
    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        this.sizeMultiplier = sizeMultiplier;
        return this;
    }

    /** Crops picked images (centred) to the ratio given with withAspectRatio. */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    /** Makes a smaller JPEG copy of each picked image. */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** This stand-in has no crop frame to move, so free-style cropping changes nothing. */
    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        aspectRatioX = x;
        aspectRatioY = y;
        return this;
    }

    /** This stand-in has no preview screen; a tapped video is picked at once. */
    public PictureSelectionModel previewVideo(boolean previewVideo) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int seconds) {
        recordVideoSecond = seconds;
        return this;
    }

    /** Longest video the gallery lists. */
    public PictureSelectionModel videoMaxSecond(int seconds) {
        videoMaxSecond = seconds;
        return this;
    }

    /** 0 low, 1 high (MediaStore.EXTRA_VIDEO_QUALITY). */
    public PictureSelectionModel videoQuality(int quality) {
        videoQuality = quality;
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(new Intent(activity, PictureSelectorActivity.class).putExtra(EXTRA, this), requestCode);
    }
}
