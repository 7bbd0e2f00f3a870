// Stand-in for the ad service's banner view (ads are not rebuilt here): a plain grey strip of the
// banner's height, with the calls the app makes and no ads behind them.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSize(AdSize size) {
        setMinimumHeight(Math.round(size.height * getResources().getDisplayMetrics().density));
    }

    /**
     * The ID is ignored here; the ads library's AdView keeps it for its ad requests.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
