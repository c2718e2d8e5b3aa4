/*
 * View that takes the full width offered and exactly the height of the system status bar. Its
 * height is 0 below API 19 or when the dimension cannot be found.
 */
package com.google.appinventor.components.runtime;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

class StatusBarSpacerView extends View {

    private int statusBarHeight = 0;

    public StatusBarSpacerView(Context context) {
        this(context, null);
    }

    public StatusBarSpacerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if(Build.VERSION.SDK_INT >= 19) {
            Resources resources = context.getResources();
            // Looks up the framework's status_bar_height dimension by name; getIdentifier returns
            // 0 when it is not found.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if(resourceId > 0)
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored, so layout params cannot stretch or shrink this view.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), statusBarHeight);
    }
}
