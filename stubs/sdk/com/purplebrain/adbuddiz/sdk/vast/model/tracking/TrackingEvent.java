// Stand-in for the video ad SDK (com.purplebrain.adbuddiz.sdk), not the real library: VAST tracking events.
package com.purplebrain.adbuddiz.sdk.vast.model.tracking;

public enum TrackingEvent {
    creativeView, start, complete, skip, closeLinear
}
