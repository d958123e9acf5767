// Stand-in for the Smaato SDK (com.smaato.soma), not the real library: banner receive listener.
package com.smaato.soma;

public interface d_2 {
    void onReceiveAd(c_2 loader, s banner);
}
