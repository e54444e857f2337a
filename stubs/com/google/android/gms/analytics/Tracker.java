// Stand-in for Google Analytics' tracker, which no registry serves: the app only declares one.
package com.google.android.gms.analytics;

public class Tracker {
}
