// Stand-in for the video ad SDK (com.purplebrain.adbuddiz.sdk), not the real library: gathers an ad's tracking URLs.
package com.purplebrain.adbuddiz.sdk.vast;

import com.purplebrain.adbuddiz.sdk.model.vast.VastAd;
import com.purplebrain.adbuddiz.sdk.model.vast.media.VastMediaFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrackingUrls {
    // Every tracking URL of the media file, when it is one of the ad's files.
    public static String[] collect(VastAd ad, VastMediaFile mediaFile) {
        List<String> urls = new ArrayList<>();
        if (mediaFile != null && ad.mediaFiles.contains(mediaFile)) {
            for (String[] list : mediaFile.urls.values()) {
                Collections.addAll(urls, list);
            }
        }
        return urls.toArray(new String[0]);
    }
}
