package com.galmevex.util;

import android.widget.ImageView;

/**
 * Turns a drop-down arrow up while its popup is open and back down when it closes.
 */
public class AnimaUtil {

    private static final long DURATION = 200;

    public static void arrowToup(ImageView arrow) {
        arrow.animate().rotation(180f).setDuration(DURATION).start();
    }

    public static void arrowTodown(ImageView arrow) {
        arrow.animate().rotation(0f).setDuration(DURATION).start();
    }
}
