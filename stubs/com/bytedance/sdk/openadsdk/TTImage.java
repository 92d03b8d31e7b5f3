// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): an image of a self-rendered ad.
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    String getImageUrl();
}
