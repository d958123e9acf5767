// Stand-in for the video ad SDK (com.purplebrain.adbuddiz.sdk), not the real library: the ad configuration.
package com.purplebrain.adbuddiz.sdk.model;

public final class AdConfig {
    // Share of the video's duration before which playback errors are reported.
    public float errorReportRatio = 0.5f;
}
