// Stand-in for the video ad SDK (com.purplebrain.adbuddiz.sdk), not the real library: the kind of a VAST media file.
package com.purplebrain.adbuddiz.sdk.model.vast.media;

public enum VastMediaType {
    MEDIA
}
