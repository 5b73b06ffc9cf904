/*
 * Advertisement kinds, each carrying the int code returned by getType.
 */
package com.galmevex.enumerate;

/**
 * 广告枚举类型
 */

public enum AdType {
    BANNER(1),
    CATEGORY(3),
    NEW_EVERY(4),
    LAUNCHER(5);

    private AdType(int type) {
        mType = type;
    }


    //定义私有变量
    private int mType;

    public int getType() {
        return mType;
    }

}
