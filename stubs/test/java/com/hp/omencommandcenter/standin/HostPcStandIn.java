// Stand-in for a user's host PC on the IoT stand-in: it reports its shadow status, answers a refresh request with a
// recent-apps message (unless told to stay silent) and keeps the launch commands it receives. For the network test it
// exchanges peer info with the phone over MQTT, answers its hello and pings over UDP on 127.0.0.1, sends a burst of
// 1024-byte datagrams after the pings and ends the test. It also publishes the account events of the cloud services.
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

  /** Takes part in the network test the phone phoneId starts. */
  public void answerNetworkTest(String phoneId) {
    broker.subscribe(hostId, "ISEN/" + userId + "/" + hostId + "/client/peerpubIPandPort", (topic, payload) -> {
      try {
        java.net.DatagramSocket socket = new java.net.DatagramSocket(0, java.net.InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> udp(socket, phoneId), "host-pc-udp");
        thread.setDaemon(true);
        thread.start();
        int port = socket.getLocalPort();
        broker.publish("ISEN/" + userId + "/" + phoneId + "/host/peerpubIPandPort", "{\"Name\":\"" + hostId + "\",\"DeviceId\":\"" + hostId
            + "\",\"InternalAddresses\":[\"127.0.0.1\"],\"ExternalIP\":\"127.0.0.1\",\"ExternalPort\":" + port + ",\"InternalPort\":" + port + "}");
      } catch (java.io.IOException e) {
        throw new IllegalStateException(e);
      }
    });
  }

  private void udp(java.net.DatagramSocket socket, String phoneId) {
    String hostTopic = "ISEN/" + userId + "/" + phoneId + "/host/";
    byte[] buffer = new byte[2048];
    try {
      socket.setSoTimeout(30000);
      while (true) {
        java.net.DatagramPacket packet = new java.net.DatagramPacket(buffer, buffer.length);
        socket.receive(packet);
        String text = new String(packet.getData(), 0, packet.getLength(), java.nio.charset.StandardCharsets.UTF_8);
        if (text.contains("Hi!")) {
          send(socket, "Rep", packet.getSocketAddress());
          broker.publish(hostTopic + "HostConnected", "");
        } else if (text.startsWith("ping")) {
          send(socket, text.replace("ping", "pong"), packet.getSocketAddress());
        } else if (text.contains("PINGFINISHED")) {
          Thread.sleep(20);
          byte[] block = new byte[1024];
          for (int i = 0; i < 400; i++) {
            socket.send(new java.net.DatagramPacket(block, block.length, packet.getSocketAddress()));
            if (i % 4 == 3) {
              Thread.sleep(1);
            }
          }
          broker.publish(hostTopic + "EndDiag", "{\"Result\":\"done\"}");
          socket.close();
          return;
        }
      }
    } catch (Exception e) {
      socket.close();
    }
  }

  private static void send(java.net.DatagramSocket socket, String text, java.net.SocketAddress to) throws java.io.IOException {
    byte[] bytes = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    socket.send(new java.net.DatagramPacket(bytes, bytes.length, to));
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
