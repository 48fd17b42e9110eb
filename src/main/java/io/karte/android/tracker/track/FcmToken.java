/*
 * Looks up the Firebase messaging token by reflection, so the class runs even when Firebase is not
 * on the classpath, and hands the token to a Callback. When FirebaseInstanceId has getInstanceId,
 * the token arrives later through a proxied OnCompleteListener on the returned Task. Otherwise the
 * synchronous getToken is called and its result is passed straight back. A failure during the
 * lookup ends the call without invoking the callback.
 */
package io.karte.android.tracker.track;

import io.karte.android.tracker.utilities.Utils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

class FcmToken {

  interface Callback {
    void onTokenReceived(String registrationId);
  }

  static void fetchToken(final Callback callback) {
    try {
      Class<?> firebaseInstanceIdClass = Class.forName("com.google.firebase.iid.FirebaseInstanceId");
      Method getInstanceMethod = firebaseInstanceIdClass.getMethod("getInstance");
      Object firebaseInstanceId = getInstanceMethod.invoke(null);

      Method getInstanceIdMethod;
      try {
        // A missing getInstanceId is not an error here; null selects the getToken path below.
        getInstanceIdMethod = firebaseInstanceIdClass.getMethod("getInstanceId");
      } catch (NoSuchMethodException e) {
        e.getMessage();
        getInstanceIdMethod = null;
      }

      if (getInstanceIdMethod != null) {
        // Asynchronous lookup: the token arrives through a proxied OnCompleteListener
        Class<?> onCompleteListenerClass = Class.forName("com.google.android.gms.tasks.OnCompleteListener");
        Class<?> taskClass = Class.forName("com.google.android.gms.tasks.Task");
        Class<?> instanceIdResultClass = Class.forName("com.google.firebase.iid.InstanceIdResult");
        final Method getResultMethod = taskClass.getMethod("getResult");
        final Method getTokenMethod = instanceIdResultClass.getMethod("getToken");
        Method addOnCompleteListener = taskClass.getMethod("addOnCompleteListener", onCompleteListenerClass);
        // The proxy implements OnCompleteListener without compiling against it, and every method
        // called on the proxy goes through invoke.
        Object onCompleteListenerProxy = Proxy.newProxyInstance(onCompleteListenerClass.getClassLoader(), new Class[]{onCompleteListenerClass}, new InvocationHandler() {
          public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object token = null;
            try {
              // For onComplete, args[0] is the finished Task: its result is read, then the token
              // from that result. Any failure leaves token null, and the callback still receives
              // that null.
              if ("onComplete".equals(method.getName())) {
                Object result = Utils.invokeMethod(args[0], getResultMethod);
                token = Utils.invokeMethod(result, getTokenMethod);
                new StringBuilder("FCM Token found by using FirebaseInstanceId.getInstanceId. ").append(token);
              }
            } catch (Exception e) {
              new StringBuilder("Failed to find FCM Token\n").append(e.getMessage());
            }
            callback.onTokenReceived((String) token);
            return null;
          }
        });
        // getInstanceId returns the Task and the listener is attached to it; this method returns
        // at once and the token comes later.
        addOnCompleteListener.invoke(getInstanceIdMethod.invoke(firebaseInstanceId), onCompleteListenerProxy);
        return;
      }

      Method getTokenMethod = firebaseInstanceIdClass.getMethod("getToken");

      // The static getInstance was invoked with a null receiver above. Here the instance's
      // getToken returns the token directly, and the callback runs on the calling thread.
      Object result = getTokenMethod.invoke(firebaseInstanceId);
      new StringBuilder("FCM token found by using FirebaseInstanceId.getToken. ").append(result);
      callback.onTokenReceived((String) result);

    } catch (ClassNotFoundException e) {
      e.getMessage();
    } catch (NoSuchMethodException e) {
      e.getMessage();
    } catch (IllegalAccessException e) {
      e.getMessage();
    } catch (InvocationTargetException e) {
      e.getMessage();
    } catch (NoClassDefFoundError e) {
      e.getMessage();
    } catch (Exception e) {
      e.getMessage();
    }
  }
}
