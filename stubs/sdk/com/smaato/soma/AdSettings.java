// Stand-in for the Smaato SDK (com.smaato.soma), not the real library: the ad settings that BannerView and
// interstitial.b hand out through getAdSettings(). Short setter names as the adapter calls them:
// a(int) publisher id, b(int) ad space id, a(b_2) banner dimension.
package com.smaato.soma;

public class AdSettings {
    private int publisherId;
    private int adSpaceId;
    private b_2 dimension = b_2.DEFAULT;

    public void a(int publisherId) { this.publisherId = publisherId; }
    public void b(int adSpaceId) { this.adSpaceId = adSpaceId; }
    public void a(b_2 dimension) { this.dimension = dimension; }

    // Both ids set (> 0): a load can fill.
    public boolean hasIds() { return publisherId > 0 && adSpaceId > 0; }

    @Override
    public String toString() {
        return "publisher=" + publisherId + " adSpace=" + adSpaceId + " dimension=" + dimension;
    }
}
