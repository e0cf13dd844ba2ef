// Stand-in for Firebase's instance id, which needs Google's push service to issue a token: test sources put it ahead
// of the served firebase-iid. Each instance id gets a token of its own, issued on this machine; newToken() replaces it,
// as the push service does when it rotates a token.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
  private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

  private final String id = UUID.randomUUID().toString();
  private volatile String token = "push-" + UUID.randomUUID();

  public static FirebaseInstanceId getInstance() {
    return INSTANCE;
  }

  public Task<InstanceIdResult> getInstanceId() {
    String current = token;
    return Tasks.forResult(new InstanceIdResult() {
      @Override
      public String getId() {
        return id;
      }

      @Override
      public String getToken() {
        return current;
      }
    });
  }

  public String getToken() {
    return token;
  }

  /** Drops the token, as when the push service has none to give; newToken() issues one again. */
  public void dropToken() {
    token = null;
  }

  /** Issues a new token and returns it, for the push service's onNewToken call. */
  public String newToken() {
    token = "push-" + UUID.randomUUID();
    return token;
  }
}
