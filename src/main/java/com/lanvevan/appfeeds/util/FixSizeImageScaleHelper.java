/*
 * Fits an aspect ratio into a square of side sideSize: the longer side becomes sideSize and the
 * shorter is scaled in proportion. Size is a plain width-height holder.
 */
package com.lanvevan.appfeeds.util;

public class FixSizeImageScaleHelper {

    public static Size computeFixedSize(int sideSize, int outterWidth, int outterHeight){
        Size size = new Size(sideSize, sideSize);
        if (outterWidth != 0 && outterHeight != 0) {// 避免除以0
            // Example with side 300: 400x200 gives height 300*200/400 = 150, so 300x150; 200x400
            // gives 150x300. A square gives 300x300, and a zero dimension keeps the full square.
            // The product is an int and the division truncates.
            if (outterWidth > outterHeight) {
                size.height = sideSize * outterHeight / outterWidth;
            } else {
                size.width = sideSize * outterWidth / outterHeight;
            }
        }
        return size;
    }

    public static class Size{
        public int width;
        public int height;

        public Size(){
        }

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
