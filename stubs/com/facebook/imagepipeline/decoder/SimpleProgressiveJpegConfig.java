// Stand-in for Fresco (com.facebook.*): the served Fresco 2.6.0 loads native libraries when it starts and
// cannot run under Robolectric, and the app shows no image through it; this is the default progressive-JPEG setting object passed to ImagePipelineConfig.
package com.facebook.imagepipeline.decoder;

public class SimpleProgressiveJpegConfig {
}
