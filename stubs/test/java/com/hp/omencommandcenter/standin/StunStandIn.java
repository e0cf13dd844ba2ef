// Stand-in for the STUN server of the network test: an RFC 3489 responder on 127.0.0.1:3478 that answers each Binding
// Request with a Binding Response carrying the MAPPED-ADDRESS it saw the request come from. The test JVM maps the
// server's name to 127.0.0.1 (stubs/test/resources/standin/hosts).
package com.hp.omencommandcenter.standin;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;

public final class StunStandIn {
  private static StunStandIn shared;

  private final DatagramSocket socket;
  public volatile boolean answers = true;

  public static synchronized StunStandIn shared() throws SocketException {
    if (shared == null) {
      shared = new StunStandIn();
    }
    shared.answers = true;
    return shared;
  }

  private StunStandIn() throws SocketException {
    socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", 3478));
    Thread thread = new Thread(this::serve, "stun-stand-in");
    thread.setDaemon(true);
    thread.start();
  }

  private void serve() {
    byte[] buffer = new byte[576];
    while (!socket.isClosed()) {
      try {
        DatagramPacket request = new DatagramPacket(buffer, buffer.length);
        socket.receive(request);
        if (!answers || request.getLength() < 20 || buffer[0] != 0 || buffer[1] != 1) {
          continue;
        }
        ByteBuffer response = ByteBuffer.allocate(32);
        response.putShort((short) 0x0101).putShort((short) 12).put(buffer, 4, 16);
        InetAddress address = request.getAddress();
        response.putShort((short) 0x0001).putShort((short) 8).put((byte) 0).put((byte) 1)
            .putShort((short) request.getPort()).put(address.getAddress());
        socket.send(new DatagramPacket(response.array(), 32, request.getSocketAddress()));
      } catch (Exception e) {
        // A bad datagram is dropped; the server keeps serving.
      }
    }
  }
}
