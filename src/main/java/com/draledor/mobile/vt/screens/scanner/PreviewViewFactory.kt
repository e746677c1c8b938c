/*
 * Creates a CameraX PreviewView that fills its parent; the object itself serves as a
 * Context-to-view function, so it can be passed straight to code that builds a view from a
 * Context.
 */
package com.draledor.mobile.vt.screens.scanner

import android.content.Context
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.camera.view.PreviewView

internal object PreviewViewFactory : (Context) -> PreviewView {

  public override operator fun invoke(context: Context): PreviewView { val previewView = PreviewView(context)
    // FILL_CENTER crops the camera image to fill the view.
    previewView.scaleType = PreviewView.ScaleType.FILL_CENTER
    previewView.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
    // COMPATIBLE mode has PreviewView render through a TextureView instead of a SurfaceView.
    previewView.implementationMode = PreviewView.ImplementationMode.COMPATIBLE
    return previewView }

}
