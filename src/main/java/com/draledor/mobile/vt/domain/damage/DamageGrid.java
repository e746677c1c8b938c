package com.draledor.mobile.vt.domain.damage;

/**
 * Maps a segment index of a 3x3 grid to absolute coordinates inside a given area.
 */
public final class DamageGrid {

    public static final int SEGMENTS_ROWS = 3;
    public static final int SEGMENTS_COLUMNS = 3;

    /**
     * The column is segmentKey % 3. For key 5, x 0 and width 300 this gives 200. Keys outside 0..8
     * are not rejected.
     */
    public static final float calculateAbsoluteX(int segmentKey, int x, int width) {
        return x + ((width / (float) SEGMENTS_COLUMNS) * (segmentKey % SEGMENTS_COLUMNS));
    }

    /**
     * This reduces to y + height/3 * (segmentKey / 3). For key 5 and height 300 that is y + 100.
     */
    public static final float calculateAbsoluteY(int segmentKey, int y, int height) {
        return (y - (height / (float) SEGMENTS_ROWS)) + ((height / (float) SEGMENTS_ROWS) * ((segmentKey / SEGMENTS_COLUMNS) + 1));
    }

}
