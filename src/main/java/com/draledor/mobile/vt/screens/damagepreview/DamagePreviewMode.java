/*
 * Enumerates two preview modes, RENT and DEFAULT, with no attached data.
 */
package com.draledor.mobile.vt.screens.damagepreview;

public enum DamagePreviewMode {
    RENT, DEFAULT;
}
