// Stand-in for Google Analytics' Tracker (see GoogleAnalytics): each hit gets the tracking id, the app name and the
// current screen name, and goes to its GoogleAnalytics.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
  private final GoogleAnalytics analytics;

  private final Map<String, String> fields = new HashMap<>();

  Tracker(GoogleAnalytics analytics, String trackingId) {
    this.analytics = analytics;
    fields.put("&tid", trackingId);
  }

  public void setAnonymizeIp(boolean anonymize) {
    fields.put("&aip", anonymize ? "1" : "0");
  }

  public void enableExceptionReporting(boolean enable) {
    fields.put("exceptionReporting", String.valueOf(enable));
  }

  public void setAppName(String appName) {
    fields.put("&an", appName);
  }

  public void setScreenName(String screenName) {
    fields.put("&cd", screenName);
  }

  public void send(Map<String, String> params) {
    Map<String, String> hit = new HashMap<>(fields);
    hit.putAll(params);
    analytics.record(hit);
  }
}
