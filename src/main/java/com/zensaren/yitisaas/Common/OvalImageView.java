/*
 * Clips the image to a rounded rectangle whose corner radius is half the view's height, so the
 * short ends become fully rounded.
 */
package com.zensaren.yitisaas.Common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class OvalImageView extends AppCompatImageView {
    float radius=0;
    public OvalImageView(Context context) {
        super(context);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OvalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        // For a 100 px tall view the radius is 50; each of the eight values (x and y for every
        // corner) is then 50.
        radius = (float)((double)h/2);//圆角半径
        float[] radii=new float[]{radius,radius,radius,radius,radius,radius,radius,radius};
        path.addRoundRect(new RectF(0f,0f,w,h),radii,Path.Direction.CW);
        // The clip has to be set before super.onDraw, so the image is painted only inside the
        // rounded path.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
