// Stand-in for the video ad SDK (com.purplebrain.adbuddiz.sdk), not the real library: converts parsed offsets to milliseconds.
package com.purplebrain.adbuddiz.sdk.util.offset;

import android.util.Log;

import java.util.Arrays;

public final class OffsetConverter {
    private static final String TAG = "AdBuddiz";

    public static long toMillis(OffsetParser.Offset offset, String[] trackingUrls) {
        if (!offset.percent) {
            return (long) offset.value;
        }
        // A percentage needs the duration, which this call is not given: such an offset is never reached.
        Log.w(TAG, "No duration for a " + offset.value + "% offset, tracking " + Arrays.toString(trackingUrls));
        return Long.MAX_VALUE;
    }
}
