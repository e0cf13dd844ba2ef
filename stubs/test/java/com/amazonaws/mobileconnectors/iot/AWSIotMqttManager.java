// Stand-in for the AWS IoT SDK's MQTT client, whose real class accepts only AWS endpoints: the members the app calls,
// connected to the in-process IoT stand-in (com.hp.omencommandcenter.standin.IotStandIn). Test sources put it ahead of
// the real SDK, which stays in use for everything else.
package com.amazonaws.mobileconnectors.iot;

import com.amazonaws.AmazonClientException;
import com.hp.omencommandcenter.standin.IotStandIn;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

public class AWSIotMqttManager {
  private final String clientId;
  private final String endpoint;
  private volatile boolean connected;

  public AWSIotMqttManager(String clientId, String endpoint) {
    this.clientId = clientId;
    this.endpoint = endpoint;
  }

  public void setReconnectRetryLimits(int minTimeout, int maxTimeout) {
  }

  public void setAutoReconnect(boolean enabled) {
  }

  public void setAutoResubscribe(boolean enabled) {
  }

  public void setOfflinePublishQueueEnabled(boolean enabled) {
  }

  public void setKeepAlive(int seconds) {
  }

  /** Reports Connecting, then Connected once the client certificate key store is given. */
  public void connect(KeyStore keyStore, AWSIotMqttClientStatusCallback callback) {
    IotStandIn broker = IotStandIn.shared();
    broker.deliver(() -> callback.onStatusChanged(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connecting, null));
    broker.deliver(() -> {
      if (keyStore == null) {
        callback.onStatusChanged(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost,
            new IllegalArgumentException("No client key store for " + endpoint));
        return;
      }
      connected = true;
      broker.connected(clientId);
      callback.onStatusChanged(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected, null);
    });
  }

  public boolean disconnect() {
    connected = false;
    IotStandIn.shared().disconnected(clientId);
    return true;
  }

  public void subscribeToTopic(String topic, AWSIotMqttQos qos, AWSIotMqttNewMessageCallback callback) {
    if (!connected) {
      throw new AmazonClientException("Client is disconnected or not yet connected.");
    }
    IotStandIn.shared().subscribe(clientId, topic, callback::onMessageArrived);
  }

  public void unsubscribeTopic(String topic) {
    if (!connected) {
      throw new AmazonClientException("Client is disconnected or not yet connected.");
    }
    IotStandIn.shared().unsubscribe(clientId, topic);
  }

  public void publishString(String str, String topic, AWSIotMqttQos qos) {
    if (!connected) {
      throw new AmazonClientException("Client is disconnected or not connected, and the offline publish queue is not enabled.");
    }
    IotStandIn.shared().publish(topic, str.getBytes(StandardCharsets.UTF_8));
  }
}
