// Stand-in for a user's host PC on the IoT stand-in: it reports its shadow status, answers a refresh request with a
// recent-apps message (unless told to stay silent) and keeps the launch commands it receives. It also publishes the
// account events of the cloud services.
package com.hp.omencommandcenter.standin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HostPcStandIn {
  private final IotStandIn broker;
  private final String userId;
  private final String hostId;
  public final List<String> launches = new CopyOnWriteArrayList<>();
  public volatile boolean answersRefresh = true;

  public HostPcStandIn(IotStandIn broker, String userId, String hostId) {
    this.broker = broker;
    this.userId = userId;
    this.hostId = hostId;
    String base = "ISEN/" + userId + "/" + hostId + "/";
    broker.subscribe(hostId, base + "manualRefresh/", (topic, payload) -> {
      if (answersRefresh) {
        broker.publish(base + "recentApps/", "");
      }
    });
    broker.subscribe(hostId, base + "launchGame/", (topic, payload) -> launches.add(new String(payload)));
  }

  public void reportStatus(String dstate) {
    broker.publish("$aws/things/" + hostId + "/shadow/update", "{\"state\":{\"reported\":{\"dstate\":\"" + dstate + "\"}}}");
  }

  public static void deviceRemoved(IotStandIn broker, String userId, String deviceId) {
    broker.publish("ISEN/" + userId + "/all/deviceremoved", "{\"deviceId\":\"" + deviceId + "\"}");
  }

  public static void deviceAdded(IotStandIn broker, String userId) {
    broker.publish("ISEN/" + userId + "/all/newdeviceadded", "");
  }

  public static void passwordChanged(IotStandIn broker, String userId) {
    broker.publish("ISEN/" + userId + "/sessionMgr/passwordChange", "");
  }
}
