// Stand-in for the AWS IoT message broker and its device shadow service: an in-process broker that delivers every
// message and connection status on one ordered thread. A publish to $aws/things/<thing>/shadow/get answers on
// get/accepted (or get/rejected); one to shadow/update merges state.reported and answers on update/accepted and
// update/documents.
package com.hp.omencommandcenter.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

/**
 * Runs every delivery on one daemon thread in publish order, with no QoS or retained messages; a
 * shadow reply is queued after the message that caused it.
 */
public final class IotStandIn {
  private static IotStandIn shared;

  private final ExecutorService delivery = Executors.newSingleThreadExecutor(r -> {
    Thread thread = new Thread(r, "iot-stand-in");
    thread.setDaemon(true);
    return thread;
  });

  private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
  private final Map<String, JsonObject> shadows = new ConcurrentHashMap<>();
  private final Map<String, Integer> versions = new ConcurrentHashMap<>();
  /** Every message published, as "topic payload", oldest first. */
  public final List<String> published = new CopyOnWriteArrayList<>();
  public final List<String> connectedClients = new CopyOnWriteArrayList<>();

  private static final class Subscription {
    final String clientId;
    final String filter;
    final BiConsumer<String, byte[]> callback;

    Subscription(String clientId, String filter, BiConsumer<String, byte[]> callback) {
      this.clientId = clientId;
      this.filter = filter;
      this.callback = callback;
    }
  }

  /** The one broker of this test run, emptied by reset(). */
  public static synchronized IotStandIn shared() {
    if (shared == null) {
      shared = new IotStandIn();
    }
    return shared;
  }

  public void reset() {
    subscriptions.clear();
    shadows.clear();
    versions.clear();
    published.clear();
    connectedClients.clear();
  }

  public void deliver(Runnable task) {
    delivery.execute(task);
  }

  public void connected(String clientId) {
    connectedClients.add(clientId);
  }

  public void disconnected(String clientId) {
    connectedClients.remove(clientId);
    subscriptions.removeIf(s -> s.clientId.equals(clientId));
  }

  public void subscribe(String clientId, String filter, BiConsumer<String, byte[]> callback) {
    subscriptions.add(new Subscription(clientId, filter, callback));
  }

  public void unsubscribe(String clientId, String filter) {
    subscriptions.removeIf(s -> s.clientId.equals(clientId) && s.filter.equals(filter));
  }

  public boolean isSubscribed(String clientId, String filter) {
    return subscriptions.stream().anyMatch(s -> s.clientId.equals(clientId) && s.filter.equals(filter));
  }

  public void publish(String topic, String payload) {
    publish(topic, payload.getBytes(StandardCharsets.UTF_8));
  }

  public void publish(String topic, byte[] payload) {
    String text = new String(payload, StandardCharsets.UTF_8);
    published.add(topic + " " + text);
    deliver(() -> {
      for (Subscription subscription : subscriptions) {
        if (matches(subscription.filter, topic)) {
          subscription.callback.accept(topic, payload);
        }
      }
    });
    if (topic.startsWith("$aws/things/")) {
      shadow(topic, text);
    }
  }

  /** The reported state of a thing's shadow, or null when it has none. */
  public JsonObject reported(String thing) {
    JsonObject shadow = shadows.get(thing);
    return shadow == null ? null : shadow.getAsJsonObject("reported");
  }

  /**
   * Unlike the AWS shadow service, only state.reported is kept: desired is ignored, metadata stays
   * empty and no clientToken is echoed.
   */
  private void shadow(String topic, String payload) {
    String[] parts = topic.split("/");
    if (parts.length != 5 || !parts[3].equals("shadow")) {
      return;
    }
    String thing = parts[2];
    String prefix = "$aws/things/" + thing + "/shadow/";
    long timestamp = System.currentTimeMillis() / 1000;
    if (parts[4].equals("get")) {
      JsonObject shadow = shadows.get(thing);
      if (shadow == null) {
        publish(prefix + "get/rejected", "{\"code\":404,\"message\":\"No shadow exists with name: '" + thing + "'\"}");
      } else {
        JsonObject document = document(shadow, thing);
        document.addProperty("timestamp", timestamp);
        publish(prefix + "get/accepted", document.toString());
      }
    } else if (parts[4].equals("update")) {
      JsonObject update = JsonParser.parseString(payload).getAsJsonObject();
      JsonObject previous = shadows.containsKey(thing) ? document(shadows.get(thing), thing) : null;
      JsonObject shadow = shadows.computeIfAbsent(thing, k -> {
        JsonObject state = new JsonObject();
        state.add("reported", new JsonObject());
        return state;
      });
      JsonObject reported = update.getAsJsonObject("state").getAsJsonObject("reported");
      // A null value is stored as JSON null, whereas AWS deletes that field.
      reported.entrySet().forEach(e -> shadow.getAsJsonObject("reported").add(e.getKey(), e.getValue()));
      versions.merge(thing, 1, Integer::sum);
      // AWS answers with state, metadata, version and timestamp; this stub echoes the request
      // unchanged.
      publish(prefix + "update/accepted", update.toString());
      JsonObject documents = new JsonObject();
      documents.add("previous", previous);
      documents.add("current", document(shadow, thing));
      documents.addProperty("timestamp", timestamp);
      publish(prefix + "update/documents", documents.toString());
    }
  }

  private JsonObject document(JsonObject state, String thing) {
    JsonObject document = new JsonObject();
    document.add("state", state.deepCopy());
    document.add("metadata", new JsonObject());
    document.addProperty("version", versions.getOrDefault(thing, 0));
    return document;
  }

  /** MQTT topic filters: '+' matches one level and '#' the rest. */
  static boolean matches(String filter, String topic) {
    String[] f = filter.split("/", -1);
    String[] t = topic.split("/", -1);
    for (int i = 0; i < f.length; i++) {
      // A first-level '#' or '+' also matches topics beginning with '$', which MQTT excludes from
      // such wildcards.
      if (f[i].equals("#")) {
        return true;
      }
      if (i >= t.length || !(f[i].equals("+") || f[i].equals(t[i]))) {
        return false;
      }
    }
    return f.length == t.length;
  }
}
