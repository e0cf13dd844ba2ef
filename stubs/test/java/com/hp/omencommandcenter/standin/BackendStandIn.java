// Stand-in for the REST backend (session, geo-policy and device services) and the code the sign-in page issues.
// It keeps users, devices, app lists, favourites, sessions and tokens in memory on 127.0.0.1 and answers from that
// state, so what the app sends changes what it later reads.
package com.hp.omencommandcenter.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendStandIn {
  public static final String CERTIFICATE = resource("client-certificate.pem");
  public static final String PRIVATE_KEY = resource("client-key.pem");

  private final Gson gson = new Gson();
  private final HttpServer server;
  private final AtomicInteger ids = new AtomicInteger();

  public final Map<String, String> emails = new ConcurrentHashMap<>();
  public final Map<String, String> codes = new ConcurrentHashMap<>();
  public final Map<String, String> tokens = new ConcurrentHashMap<>();
  /** Devices by id: each a JSON object with the Device fields plus "userId" and "firebaseClientId". */
  public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
  /** App lists by host id, each app a JSON object with the App fields. */
  public final Map<String, List<JsonObject>> apps = new ConcurrentHashMap<>();
  /** Host ids whose streaming server is up, so a session can find it. */
  public final List<String> sessionServers = new java.util.concurrent.CopyOnWriteArrayList<>();
  public final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
  public volatile String isoCode = "US";
  public volatile String country = "United States";
  public volatile boolean restricted = false;
  public volatile int deviceCap = 5;

  private static BackendStandIn shared;

  /** The one stand-in of this test run, on the port of the service.url setting, emptied for each test. */
  public static synchronized BackendStandIn shared() throws IOException {
    if (shared == null) {
      shared = new BackendStandIn(java.net.URI.create(System.getProperty("service.url")).getPort());
    }
    shared.reset();
    return shared;
  }

  public BackendStandIn(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.setExecutor(Executors.newCachedThreadPool());
    server.createContext("/", this::handle);
    server.start();
  }

  public void reset() {
    emails.clear();
    codes.clear();
    tokens.clear();
    devices.clear();
    apps.clear();
    sessionServers.clear();
    requests.clear();
    isoCode = "US";
    country = "United States";
    restricted = false;
    deviceCap = 5;
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  public void stop() {
    server.stop(0);
  }

  /** Adds a user and returns the code the sign-in page would hand to the app's redirect. */
  public String signInPage(String userId, String email) {
    emails.put(userId, email);
    String code = "code-" + ids.incrementAndGet();
    codes.put(code, userId);
    return code;
  }

  public JsonObject addHost(String userId, String deviceId, String name, boolean serverUp) {
    JsonObject host = device(userId, deviceId, name, "host");
    if (serverUp) {
      sessionServers.add(deviceId);
    }
    return host;
  }

  public JsonObject device(String userId, String deviceId, String name, String type) {
    JsonObject device = new JsonObject();
    device.addProperty("userId", userId);
    device.addProperty("deviceId", deviceId);
    device.addProperty("friendlyName", name);
    device.addProperty("hardwareId", "hw-" + deviceId);
    device.addProperty("deviceName", name);
    device.addProperty("deviceType", type);
    device.addProperty("chassisType", type.equals("host") ? "desktop" : "phone");
    device.addProperty("firebaseClientId", "");
    devices.put(deviceId, device);
    return device;
  }

  public JsonObject addApp(String hostId, String appId, String name, String appType, long lastUsed) {
    JsonObject app = new JsonObject();
    app.addProperty("id", appId);
    app.addProperty("friendlyName", name);
    app.addProperty("appType", appType);
    app.addProperty("nodeType", "app");
    app.addProperty("lastUsedDate", lastUsed);
    app.addProperty("installDate", -1);
    app.add("favoriteClientList", new com.google.gson.JsonArray());
    apps.computeIfAbsent(hostId, k -> new ArrayList<>()).add(app);
    return app;
  }

  public List<String> favourites(String hostId, String appId) {
    List<String> clients = new ArrayList<>();
    for (JsonObject app : apps.getOrDefault(hostId, new ArrayList<>())) {
      if (app.get("id").getAsString().equals(appId)) {
        app.getAsJsonArray("favoriteClientList").forEach(c -> clients.add(c.getAsString()));
      }
    }
    return clients;
  }

  private void handle(HttpExchange exchange) throws IOException {
    try {
      String method = exchange.getRequestMethod();
      String path = exchange.getRequestURI().getPath();
      String body = read(exchange.getRequestBody());
      requests.add(method + " " + path);
      route(exchange, method, path, body);
    } catch (RuntimeException e) {
      send(exchange, 500, "{\"error\":\"" + e + "\"}");
    } finally {
      exchange.close();
    }
  }

  private void route(HttpExchange exchange, String method, String path, String body) throws IOException {
    if (path.startsWith("/gamestream/api/session/oauth/token/") && method.equals("POST")) {
      Map<String, String> form = form(body);
      String userId = codes.remove(String.valueOf(form.get("code")));
      if (userId == null || !"authorization_code".equals(form.get("grant_type"))) {
        send(exchange, 400, "{\"error\":\"invalid_grant\"}");
        return;
      }
      String token = UUID.randomUUID().toString();
      tokens.put(token, userId);
      send(exchange, 200, "{\"sessionToken\":\"" + token + "\"}");
    } else if (path.equals("/gamestream/api/session/userInfo")) {
      String userId = user(exchange);
      if (userId == null) {
        send(exchange, 401, "{}");
      } else {
        send(exchange, 200, "{\"user_id\":\"" + userId + "\",\"email\":\"" + emails.get(userId) + "\"}");
      }
    } else if (path.equals("/fusion/api/geoip/v1/myip")) {
      send(exchange, 200, "{\"country\":\"" + country + "\",\"isoCode\":\"" + isoCode + "\"}");
    } else if (path.equals("/fusion/api/policy/v1/rcl")) {
      send(exchange, 200, "{\"policyName\":\"rcl\",\"isCountryRestricted\":" + restricted + "}");
    } else if (path.startsWith("/api/")) {
      String userId = user(exchange);
      if (userId == null) {
        send(exchange, 401, "{}");
      } else {
        device(exchange, method, path, body, userId);
      }
    } else {
      send(exchange, 404, "{}");
    }
  }

  private void device(HttpExchange exchange, String method, String path, String body, String userId) throws IOException {
    String[] parts = path.split("/");
    if (path.equals("/api/device") && method.equals("POST")) {
      long clients = devices.values().stream().filter(d -> d.get("userId").getAsString().equals(userId)
          && !d.get("deviceType").getAsString().equals("host")).count();
      if (clients >= deviceCap) {
        // The account already has its cap of client devices.
        send(exchange, 409, "{\"error\":\"MAX_CLIENTS\"}");
        return;
      }
      JsonObject request = gson.fromJson(body, JsonObject.class);
      String deviceId = "client-" + ids.incrementAndGet();
      JsonObject device = device(userId, deviceId, request.get("friendlyName").getAsString(), request.get("deviceType").getAsString());
      device.add("firebaseClientId", request.get("firebaseClientId"));
      JsonObject response = new JsonObject();
      response.addProperty("deviceId", deviceId);
      response.addProperty("certificatePEM", CERTIFICATE);
      response.addProperty("thingName", deviceId);
      response.addProperty("privateKey", PRIVATE_KEY);
      send(exchange, 200, response.toString());
    } else if (path.equals("/api/device")) {
      send(exchange, 200, gson.toJson(userDevices(userId, null)));
    } else if (path.equals("/api/session")) {
      JsonObject session = new JsonObject();
      session.addProperty("session_id", "session-" + userId);
      session.addProperty("host_peer_id", "");
      session.addProperty("client_peer_id", "");
      session.addProperty("user_id", userId);
      send(exchange, 200, session.toString());
    } else if (path.equals("/api/session/server")) {
      List<JsonObject> servers = new ArrayList<>();
      for (JsonObject host : userDevices(userId, "host")) {
        if (sessionServers.contains(host.get("deviceId").getAsString())) {
          JsonObject server = new JsonObject();
          server.addProperty("peer_id", "peer-" + host.get("deviceId").getAsString());
          server.addProperty("name", host.get("deviceName").getAsString());
          servers.add(server);
        }
      }
      send(exchange, 200, gson.toJson(servers));
    } else if (parts.length == 4) {
      deviceById(exchange, method, parts[3], body, userId);
    } else if (parts.length == 5 && parts[4].equals("applist")) {
      send(exchange, 200, gson.toJson(apps.getOrDefault(parts[3], new ArrayList<>())));
    } else if (parts.length == 5 && parts[4].equals("favorites")) {
      JsonObject request = gson.fromJson(body, JsonObject.class);
      for (JsonObject app : apps.getOrDefault(parts[3], new ArrayList<>())) {
        if (app.get("id").getAsString().equals(request.get("appId").getAsString())) {
          com.google.gson.JsonArray list = app.getAsJsonArray("favoriteClientList");
          list.remove(request.get("clientId"));
          if (method.equals("POST")) {
            list.add(request.get("clientId"));
          }
        }
      }
      send(exchange, 200, "{}");
    } else if (parts.length == 7 && parts[5].equals("icons")) {
      icon(exchange, parts[3], parts[6].replace(".png", ""));
    } else {
      send(exchange, 404, "{}");
    }
  }

  private void deviceById(HttpExchange exchange, String method, String deviceId, String body, String userId) throws IOException {
    JsonObject device = devices.get(deviceId);
    if (device == null || !device.get("userId").getAsString().equals(userId)) {
      send(exchange, 404, "{}");
    } else if (method.equals("DELETE")) {
      devices.remove(deviceId);
      send(exchange, 200, "{}");
    } else if (method.equals("PUT")) {
      JsonObject request = gson.fromJson(body, JsonObject.class);
      request.entrySet().forEach(e -> device.add(e.getKey(), e.getValue()));
      send(exchange, 200, "{}");
    } else {
      List<JsonObject> one = new ArrayList<>();
      one.add(device);
      send(exchange, 200, gson.toJson(one));
    }
  }

  /** Each app's icon is a small PNG of its own, sent as the first part of a multipart answer. */
  private void icon(HttpExchange exchange, String hostId, String appId) throws IOException {
    boolean known = apps.getOrDefault(hostId, new ArrayList<>()).stream().anyMatch(a -> a.get("id").getAsString().equals(appId));
    if (!known) {
      send(exchange, 404, "{}");
      return;
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write("--XyZ\r\nContent-Type: image/png\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
    out.write(Png.solid(16, 16, appId.hashCode()));
    out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.US_ASCII));
    exchange.getResponseHeaders().set("Content-Type", "multipart/mixed; boundary=XyZ");
    byte[] bytes = out.toByteArray();
    exchange.sendResponseHeaders(200, bytes.length);
    exchange.getResponseBody().write(bytes);
  }

  private List<JsonObject> userDevices(String userId, String type) {
    List<JsonObject> result = new ArrayList<>();
    for (JsonObject device : devices.values()) {
      if (device.get("userId").getAsString().equals(userId) && (type == null || device.get("deviceType").getAsString().equals(type))) {
        JsonObject copy = device.deepCopy();
        copy.remove("userId");
        copy.remove("firebaseClientId");
        result.add(copy);
      }
    }
    result.sort((a, b) -> a.get("deviceId").getAsString().compareTo(b.get("deviceId").getAsString()));
    return result;
  }

  private String user(HttpExchange exchange) {
    String auth = exchange.getRequestHeaders().getFirst("Authorization");
    return auth == null ? null : tokens.get(auth.replace("Bearer ", ""));
  }

  private static Map<String, String> form(String body) throws IOException {
    Map<String, String> form = new LinkedHashMap<>();
    for (String pair : body.split("&")) {
      String[] kv = pair.split("=", 2);
      form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
    }
    return form;
  }

  private static void send(HttpExchange exchange, int status, String json) throws IOException {
    byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, bytes.length);
    OutputStream out = exchange.getResponseBody();
    out.write(bytes);
  }

  private static String read(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    for (int n; (n = in.read(buffer)) > 0; ) {
      out.write(buffer, 0, n);
    }
    return out.toString("UTF-8");
  }

  private static String resource(String name) {
    try (InputStream in = BackendStandIn.class.getResourceAsStream("/standin/" + name)) {
      return read(in);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }
}
