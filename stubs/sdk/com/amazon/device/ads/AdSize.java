// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), not the real library: fills blank ads and logs what it is asked to do.
package com.amazon.device.ads;

public enum AdSize {
    SIZE_320x50, SIZE_600x90, SIZE_728x90
}
