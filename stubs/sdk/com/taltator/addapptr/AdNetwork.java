// Stand-in for the AddApptr mediation SDK (com.taltator.addapptr), not the real library: the mediated networks.
package com.taltator.addapptr;

public enum AdNetwork {
    ADCOLONY, AMAZON, APPLOVIN, APPRUPT, DFP, INMOBI, LOOPME, MDOTM, MILLENNIAL, SMARTAD, SMARTSTREAMTV, UNITYADS, FLURRY
}
