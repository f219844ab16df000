/*
 * Collects compression options and a source file through a Builder and hands them to a
 * LubanEngine, which writes the compressed image. The Builder fills the options object created by
 * the Luban constructor, and build returns that same instance. Each setter therefore changes the
 * options that are later passed to the engine.
 */
package com.tencent.mtgp.upload.photo.luban;

import android.text.TextUtils;

import java.io.File;

/**
 * 图片压缩类
 */
public class Luban {

    private static String CACHE_DIR = "luban_cache";

    private File sourceFile;
    private LubanOptions options;

    public static final class Builder {

        private Luban luban;

        /**
         * Private, so from is the only way to get a Builder, and every Builder starts with its own
         * Luban.
         */
        private Builder() {
        }

        public static Builder from(String path) {
            final Builder builder = new Builder();
            builder.luban = new Luban();

            // A null or empty path leaves sourceFile null, and compressToFile then passes that
            // null to the engine.
            if (!TextUtils.isEmpty(path)) {
                builder.luban.sourceFile = new File(path);
            }
            return builder;
        }

        public Builder setMaxHeight(int maxHeight) {
            luban.options.maxHeight = maxHeight;
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            luban.options.maxWidth = maxWidth;
            return this;
        }

        /**
         * set the maximum size of the compressed image
         *
         * @param maxSize
         * @return
         */
        public Builder setMaxSize(int maxSize) {
            luban.options.maxSize = maxSize;
            return this;
        }


        /**
         * set a file path to cache the compressed image
         *
         * @param targetPath
         * @return
         */
        public Builder setTargetPath(String targetPath) {
            luban.options.targetPath = targetPath;
            return this;
        }

        /**
         * set the quality value used when compressing
         *
         * @param quality
         * @return
         */
        public Builder setQuality(int quality) {
            luban.options.quality = quality;
            return this;
        }


        /**
         * Returns the instance being configured, not a copy, so setters called on the builder
         * after build still change it.
         */
        public Luban build() {
            return luban;
        }
    }

    private Luban() {
        options = new LubanOptions();
    }

    /**
     * Creates a new engine on each call from the current options. The result is whatever the
     * engine returns for sourceFile.
     */
    public File compressToFile() {
        final LubanEngine engine = new LubanEngine(options);
        return engine.compress(sourceFile);
    }
}
