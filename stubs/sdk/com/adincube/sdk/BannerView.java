// Stand-in for the AdinCube SDK (com.adincube.sdk), not the real library: a blank banner view made by a_2.a.
package com.adincube.sdk;

import android.content.Context;
import android.view.View;

public class BannerView extends View {
    final a_2.a.a_3 size;
    b_2 listener;

    BannerView(Context context, a_2.a.a_3 size) {
        super(context);
        this.size = size;
    }
}
