// Stand-in for the video ad SDK (com.purplebrain.adbuddiz.sdk), not the real library: a VAST ad as plain data.
package com.purplebrain.adbuddiz.sdk.model.vast;

import com.purplebrain.adbuddiz.sdk.model.vast.media.VastMediaFile;

import java.util.ArrayList;
import java.util.List;

public final class VastAd {
    public String sourceUrl;
    public final List<VastMediaFile> mediaFiles = new ArrayList<>();
}
