// Stand-in for the Smaato SDK (com.smaato.soma), not the real library: a received banner; a() is its status.
package com.smaato.soma;

public class s {
    private final com.smaato.soma.a.a.a status;

    s(com.smaato.soma.a.a.a status) { this.status = status; }

    public com.smaato.soma.a.a.a a() { return status; }
}
