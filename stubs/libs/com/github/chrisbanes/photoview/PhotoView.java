// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, published on JitPack only, not served here): the
// full-screen viewers use it as an ImageView (set a bitmap, rotate); pinch-zoom is not reproduced.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
