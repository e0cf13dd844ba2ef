// Stand-in for the AWS IoT SDK's message callback (see AWSIotMqttManager).
package com.amazonaws.mobileconnectors.iot;

public interface AWSIotMqttNewMessageCallback {
  void onMessageArrived(String topic, byte[] data);
}
