/*
 * Holds how an image should be clipped: either a full circle or four independent corner radii,
 * stored clockwise from top-left. The factories and setters all funnel into setCornerRadii, which
 * also clears the circle flag, so the last call decides the shape. getCornerRadii expands the four
 * values into the eight x/y pairs a rounded-rect path expects.
 */
package com.tencent.bible.ui.widget.image;

/**
 * 图片的圆角设置：圆形，或四个角各自的半径（左上、右上、右下、左下，像素）
 */
public class RoundingConfig {

    private boolean circle = false;
    /**
     * Index order is 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left; all zero means square
     * corners.
     */
    private final float[] cornerRadii = new float[4];

    public static RoundingConfig circle() {
        RoundingConfig config = new RoundingConfig();
        // The radii stay at zero here, so a circle config reports no corner radii and callers
        // check isCircle first.
        config.circle = true;
        return config;
    }

    public static RoundingConfig roundCorner(float radius) {
        RoundingConfig config = new RoundingConfig();
        config.setRadius(radius);
        return config;
    }

    public static RoundingConfig fromRadius(float radius) {
        return roundCorner(radius);
    }

    public static RoundingConfig fromCornersRadius(float radius) {
        return roundCorner(radius);
    }

    public static RoundingConfig fromCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        RoundingConfig config = new RoundingConfig();
        config.setCornerRadii(topLeft, topRight, bottomRight, bottomLeft);
        return config;
    }

    public void setRadius(float radius) {
        setCornerRadii(radius, radius, radius, radius);
    }

    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        setCornerRadii(topLeft, topRight, bottomRight, bottomLeft);
    }

    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        setCornerRadii(topLeft, topRight, bottomRight, bottomLeft);
    }

    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Setting radii always turns circle mode off, e.g. circle() followed by setRadius(8)
        // yields four 8-pixel corners.
        circle = false;
        cornerRadii[0] = topLeft;
        cornerRadii[1] = topRight;
        cornerRadii[2] = bottomRight;
        cornerRadii[3] = bottomLeft;
    }

    public boolean isCircle() {
        return circle;
    }

    /**
     * @return 没有任何圆角时为false
     */
    public boolean isRounded() {
        // Negative or zero radii count as not rounded; only a value above zero on some corner, or
        // circle mode, makes this true.
        return circle || cornerRadii[0] > 0 || cornerRadii[1] > 0 || cornerRadii[2] > 0 || cornerRadii[3] > 0;
    }

    /**
     * @return Path.addRoundRect使用的8个值（每个角的x、y半径）
     */
    public float[] getCornerRadii() {
        // Each corner uses the same radius for x and y, e.g. radii {4,0,0,4} become
        // {4,4,0,0,0,0,4,4}; a fresh array is built on each call, so writing to it does not change
        // the stored radii.
        return new float[]{cornerRadii[0], cornerRadii[0], cornerRadii[1], cornerRadii[1],
                cornerRadii[2], cornerRadii[2], cornerRadii[3], cornerRadii[3]};
    }
}
