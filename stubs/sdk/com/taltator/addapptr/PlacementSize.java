// Stand-in for the AddApptr mediation SDK (com.taltator.addapptr), not the real library: placement sizes.
package com.taltator.addapptr;

public enum PlacementSize {
    Banner320x53, Banner468x60, Banner768x90, Banner300x250, Fullscreen
}
