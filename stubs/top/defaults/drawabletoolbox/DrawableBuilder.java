/*
 * Stand-in for the DrawableBuilder of drawabletoolbox, which no registry serves: it builds a
 * GradientDrawable from the shape, colours, border and corners that its calls set.
 */
package top.defaults.drawabletoolbox;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableBuilder {
    private int shape = GradientDrawable.RECTANGLE;
    private Integer solidColor;
    private int strokeWidth;
    private int strokeColor;
    private boolean rounded;
    private int cornerRadius;

    public DrawableBuilder rectangle() {
        shape = GradientDrawable.RECTANGLE;
        return this;
    }

    public DrawableBuilder oval() {
        shape = GradientDrawable.OVAL;
        return this;
    }

    public DrawableBuilder solidColor(int color) {
        solidColor = color;
        return this;
    }

    /**
     * A border one pixel wide.
     */
    public DrawableBuilder hairlineBordered() {
        strokeWidth = 1;
        return this;
    }

    public DrawableBuilder strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    /**
     * Rounds the corners by the cornerRadius.
     */
    public DrawableBuilder rounded() {
        rounded = true;
        return this;
    }

    public DrawableBuilder cornerRadius(int radius) {
        cornerRadius = radius;
        return this;
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        if (solidColor != null)
            drawable.setColor(solidColor);
        if (strokeWidth > 0)
            drawable.setStroke(strokeWidth, strokeColor);
        if (rounded)
            drawable.setCornerRadius(cornerRadius);
        return drawable;
    }
}
