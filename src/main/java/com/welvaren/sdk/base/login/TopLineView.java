/*
 * A plain View whose radius and colour are set from outside. Each setter calls invalidate, so the
 * change is redrawn on the next frame.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A coloured line with rounded ends, drawn across the top of the content box.
 */
final class TopLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius;

    TopLineView(Context context) {
        super(context);
    }

    void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fills the whole view with one rounded rectangle. Radius 0, the default before setRadius,
        // gives square corners; a radius of half the height gives fully round ends.
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
    }
}
