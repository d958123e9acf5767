// Stand-in for the video ad SDK (com.purplebrain.adbuddiz.sdk), not the real library: VAST error codes.
package com.purplebrain.adbuddiz.sdk.vast.error;

public enum VastErrorCode {
    PROBLEM_DISPLAYING_MEDIA_FILE
}
