// Stand-in for the video ad SDK (com.purplebrain.adbuddiz.sdk), not the real library: a VAST error with its code.
package com.purplebrain.adbuddiz.sdk.vast.error;

public class VastException extends Exception {
    public final VastErrorCode errorCode;

    public VastException(VastErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
