// Stand-in for the video ad SDK (com.purplebrain.adbuddiz.sdk), not the real library: picks the ad's first media file of a type.
package com.purplebrain.adbuddiz.sdk.util;

import android.util.Log;

import com.purplebrain.adbuddiz.sdk.model.vast.VastAd;
import com.purplebrain.adbuddiz.sdk.model.vast.media.VastMediaFile;
import com.purplebrain.adbuddiz.sdk.model.vast.media.VastMediaType;

public final class MediaFileSelector {
    private static final String TAG = "AdBuddiz";

    public static VastMediaFile select(VastAd ad, VastMediaType type, String cacheFolder) {
        for (VastMediaFile mediaFile : ad.mediaFiles) {
            if (mediaFile.type == type) {
                Log.d(TAG, "Selected " + type + " " + mediaFile.getUrl() + (mediaFile.isCached() ? " cached in " + cacheFolder : ""));
                return mediaFile;
            }
        }
        Log.w(TAG, "No " + type + " file in " + ad.sourceUrl);
        return null;
    }
}
