// Stand-in for the video ad SDK (com.purplebrain.adbuddiz.sdk), not the real library: logs each tracking send instead of calling the URLs.
package com.purplebrain.adbuddiz.sdk.vast;

import android.media.MediaPlayer;
import android.util.Log;

import com.purplebrain.adbuddiz.sdk.model.vast.media.VastMediaFile;
import com.purplebrain.adbuddiz.sdk.vast.error.VastErrorCode;
import com.purplebrain.adbuddiz.sdk.vast.model.tracking.TrackingEvent;

import java.util.Arrays;

public final class VastTracker {
    private static final String TAG = "AdBuddiz";

    public static void sendError(VastMediaFile mediaFile, MediaPlayer mediaPlayer, VastErrorCode code) {
        Log.w(TAG, "Error " + code + " for " + (mediaFile != null ? mediaFile.getUrl() : null));
    }

    public static void sendTracking(String name, String[] urls, VastMediaFile mediaFile, Integer position) {
        Log.i(TAG, name + " " + Arrays.toString(urls) + " at " + position + " for " + mediaFile.getUrl());
    }

    // Sends the media file's URLs listed under the event's name.
    public static void sendEvent(VastMediaFile mediaFile, MediaPlayer mediaPlayer, TrackingEvent event) {
        Integer position = mediaPlayer != null ? mediaPlayer.getCurrentPosition() : null;
        sendTracking(event.name(), mediaFile.getUrls(event.name()), mediaFile, position);
    }
}
