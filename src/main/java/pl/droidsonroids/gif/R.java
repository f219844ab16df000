package pl.droidsonroids.gif;

public final class R {

    public static final class attr {
        public static final int gifSource = 0x7f01012a;
        public static final int isOpaque = 0x7f01012b;
        public static final int freezesAnimation = 0x7f01012c;
    }

    public static final class styleable {

        public static final int[] GifTextureView = {attr.gifSource, attr.isOpaque};
        public static final int[] GifView = {attr.freezesAnimation};

        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;

        public static final int GifView_freezesAnimation = 0;
    }
}
