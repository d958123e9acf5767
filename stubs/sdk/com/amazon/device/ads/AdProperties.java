// Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), not the real library: fills blank ads and logs what it is asked to do.
package com.amazon.device.ads;

// What a loaded ad reports about itself; this stand-in has nothing to report.
public class AdProperties {

    AdProperties() {
    }
}
