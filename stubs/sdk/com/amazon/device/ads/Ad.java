// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), not the real library: fills blank ads and logs what it is asked to do.
package com.amazon.device.ads;

public interface Ad {
}
