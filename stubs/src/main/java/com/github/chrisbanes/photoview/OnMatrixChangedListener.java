// Stand-in for com.github.chrisbanes.photoview.OnMatrixChangedListener (the PhotoView library is
// not served by Maven Central). Told the image's displayed rectangle, in view pixels, whenever
// zoom or pan moves it.
package com.github.chrisbanes.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
