// Stand-in for lib_zxing's ZXingLibrary (scanner screen set-up): nothing to set up without a camera scanner.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
