// Stand-in for Fresco (com.facebook.*): the served Fresco 2.6.0 loads native libraries when it starts and
// cannot run under Robolectric, and the app shows no image through it; this records the initialisation only.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class Fresco {
    private static Context sContext;

    /**
     * The pipeline config is ignored here, whereas real Fresco builds its image pipeline from it
     * in this call.
     */
    public static void initialize(Context context, ImagePipelineConfig imagePipelineConfig) {
        sContext = context.getApplicationContext();
    }
}
