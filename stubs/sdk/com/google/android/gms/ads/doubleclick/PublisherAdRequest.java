// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the real library: fills blank ads and logs what it is asked to do.
package com.google.android.gms.ads.doubleclick;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Only test devices and a location are kept, whereas the real request builder also takes keywords,
 * custom targeting and other settings.
 */
public class PublisherAdRequest {

    private final List<String> testDevices;
    private final Location location;

    private PublisherAdRequest(List<String> testDevices, Location location) {
        this.testDevices = testDevices;
        this.location = location;
    }

    @Override
    public String toString() {
        return "testDevices=" + testDevices + " location="
                + (location == null ? "none" : location.getLatitude() + "," + location.getLongitude());
    }

    public static class Builder {

        private final List<String> testDevices = new ArrayList<>();
        private Location location;

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(new ArrayList<>(testDevices), location);
        }
    }
}
