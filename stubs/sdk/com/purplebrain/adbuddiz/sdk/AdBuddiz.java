// Stand-in for the video ad SDK (com.purplebrain.adbuddiz.sdk), not the real library: holds the app's context.
package com.purplebrain.adbuddiz.sdk;

import android.content.Context;

public final class AdBuddiz {
    private static Context context;

    // The one member beyond the callers: the SDK's start hands over the app's context here.
    public static void init(Context context) {
        AdBuddiz.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
