// Stand-in for the Smaato SDK (com.smaato.soma), not the real library: the loader handed to d_2.onReceiveAd
// (BannerView is one).
package com.smaato.soma;

public interface c_2 { }
