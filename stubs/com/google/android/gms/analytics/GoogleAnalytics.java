// Stand-in for Google Analytics, which no registry serves: it sends nothing and logs each call.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.logging.Logger;

public class GoogleAnalytics {

    private static final Logger LOG = Logger.getLogger("GoogleAnalytics");

    public static GoogleAnalytics getInstance(Context context) {
        LOG.info("getInstance");
        return new GoogleAnalytics();
    }

    public void setLocalDispatchPeriod(int seconds) {
        LOG.info("setLocalDispatchPeriod " + seconds);
    }
}
