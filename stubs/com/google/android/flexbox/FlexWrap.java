// Stand-in for flexbox's wrap modes (no flexbox for android.support's RecyclerView is served).
package com.google.android.flexbox;

/**
 * Only WRAP is defined here; flexbox also has NOWRAP and WRAP_REVERSE.
 */
public class FlexWrap {
    public static final int WRAP = 1;
}
