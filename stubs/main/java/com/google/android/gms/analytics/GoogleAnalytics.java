// Stand-in for Google Analytics (play-services-analytics-impl, not served by Maven Central): the members the
// app calls, keeping the opt-out state and every hit its trackers send while not opted out. Nothing leaves the phone.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GoogleAnalytics {
  private static GoogleAnalytics instance;

  private final List<Map<String, String>> hits = new ArrayList<>();

  private boolean appOptOut;

  public static synchronized GoogleAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new GoogleAnalytics();
    }
    return instance;
  }

  public Tracker newTracker(String trackingId) {
    return new Tracker(this, trackingId);
  }

  public synchronized void setAppOptOut(boolean optOut) {
    appOptOut = optOut;
  }

  public synchronized boolean getAppOptOut() {
    return appOptOut;
  }

  /** Hits are kept as they are sent, so there is nothing queued to flush. */
  public void dispatchLocalHits() {
  }

  synchronized void record(Map<String, String> hit) {
    if (!appOptOut) {
      hits.add(hit);
    }
  }

  /** The hits sent while collection was on, oldest first. */
  public synchronized List<Map<String, String>> getHits() {
    return new ArrayList<>(hits);
  }
}
