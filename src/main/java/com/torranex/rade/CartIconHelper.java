/*
 * Stacks the given icon and a drawn counter badge in a LayerDrawable, so the badge gets the same
 * bounds as the icon and is painted over it. The badge draws a red circle in the top-right corner
 * with the count in white, and draws nothing for zero.
 */
package com.torranex.rade;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Builds the cart menu icon: the given icon with the number of cart rows in a badge at its top right.
 */
class CartIconHelper {

    static Drawable buildCounterIcon(Context context, int count, @DrawableRes int iconRes) {
        Drawable icon = ContextCompat.getDrawable(context, iconRes);
        return new LayerDrawable(new Drawable[]{icon, new CounterBadge(count)});
    }

    private static class CounterBadge extends Drawable {
        private final String count;
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        CounterBadge(int count) {
            this.count = String.valueOf(count);
            circlePaint.setColor(Color.RED);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            // The count was turned into text in the constructor, so zero is caught by comparing
            // with "0", and the icon then shows with no badge.
            if (count.equals("0")) {
                return;
            }
            Rect bounds = getBounds();
            // With 96 by 96 bounds the radius is 24, the circle is centred 24 in from the right
            // and top edges, the text size is 33.6, and the baseline sits 12 below the centre so
            // the digits look vertically centred.
            float radius = Math.min(bounds.width(), bounds.height()) / 4f;
            float centerX = bounds.right - radius;
            float centerY = bounds.top + radius;
            textPaint.setTextSize(radius * 1.4f);
            canvas.drawCircle(centerX, centerY, radius, circlePaint);
            canvas.drawText(count, centerX, centerY + radius / 2f, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            circlePaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // Only the circle takes the filter; the count keeps its white paint.
            circlePaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
