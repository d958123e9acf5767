// Stand-in for the video ad SDK (com.purplebrain.adbuddiz.sdk), not the real library: places cached media files in the app's cache folder.
package com.purplebrain.adbuddiz.sdk.util;

import android.content.Context;
import android.net.Uri;

import com.purplebrain.adbuddiz.sdk.model.vast.media.VastMediaFile;

import java.io.File;

public final class MediaCache {
    // Named after the last segment of the file's URL.
    public static String getFilePath(Context context, VastMediaFile mediaFile) {
        return new File(context.getCacheDir(), Uri.parse(mediaFile.getUrl()).getLastPathSegment()).getPath();
    }
}
