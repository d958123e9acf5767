// Stand-in for the Smaato SDK (com.smaato.soma), not the real library: status of a received banner.
package com.smaato.soma.a.a;

public enum a { SUCCESS, ERROR }
