// Stand-in for Fresco (com.facebook.*): the served Fresco 2.6.0 loads native libraries when it starts and
// cannot run under Robolectric, and the app shows no image through it; this keeps the pipeline settings the app builds.
package com.facebook.imagepipeline.core;

import android.content.Context;

import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;

public class ImagePipelineConfig {
    private final Context context;
    private final SimpleProgressiveJpegConfig progressiveJpegConfig;

    private ImagePipelineConfig(Builder builder) {
        context = builder.context;
        progressiveJpegConfig = builder.progressiveJpegConfig;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private SimpleProgressiveJpegConfig progressiveJpegConfig;

        private Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setProgressiveJpegConfig(SimpleProgressiveJpegConfig config) {
            progressiveJpegConfig = config;
            return this;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(this);
        }
    }
}
