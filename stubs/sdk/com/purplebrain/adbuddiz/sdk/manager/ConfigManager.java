// Stand-in for the video ad SDK (com.purplebrain.adbuddiz.sdk), not the real library: holds the one ad configuration.
package com.purplebrain.adbuddiz.sdk.manager;

import com.purplebrain.adbuddiz.sdk.model.AdConfig;

public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final AdConfig config = new AdConfig();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public AdConfig getConfig() {
        return config;
    }
}
