package com.draledor.mobile.vt.theme;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material.Shapes;

import b1.g_2;

/**
 * Define dp radius of Material components like Cards, Buttons, TextField's, Dialogs, etc
 */
public final class AppShapes {
    /**
     * Material order is small, medium, large: corner radii 0 (square), 12 and 16.
     */
    private static final Shapes VansAndTrucksShapes = new Shapes(
            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(g_2.constructor_impl(0)),
            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(g_2.constructor_impl(12)),
            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(g_2.constructor_impl(16))
    );

    public static final Shapes getVansAndTrucksShapes() {
        return VansAndTrucksShapes;
    }
}
