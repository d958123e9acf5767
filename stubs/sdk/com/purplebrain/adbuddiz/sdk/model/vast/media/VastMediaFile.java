// Stand-in for the video ad SDK (com.purplebrain.adbuddiz.sdk), not the real library: a VAST media file as plain data.
package com.purplebrain.adbuddiz.sdk.model.vast.media;

import java.util.HashMap;
import java.util.Map;

public final class VastMediaFile {
    public final VastMediaType type;
    private final String url;
    private final boolean cached;
    // Attributes such as "c" (click-through) and "so" (skip offset).
    public final Map<String, String> attributes = new HashMap<>();
    // Tracking URL lists keyed "i" (impression), "ct" (click tracking) or by tracking event name.
    public final Map<String, String[]> urls = new HashMap<>();

    public VastMediaFile(VastMediaType type, String url, boolean cached) {
        this.type = type;
        this.url = url;
        this.cached = cached;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCached() {
        return cached;
    }

    public String getAttribute(String name) {
        return attributes.get(name);
    }

    public String[] getUrls(String key) {
        return urls.getOrDefault(key, new String[0]);
    }
}
