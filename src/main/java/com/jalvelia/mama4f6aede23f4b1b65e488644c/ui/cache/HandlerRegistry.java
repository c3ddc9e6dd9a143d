/*
 * Keeps a static map from string keys to Handlers so code can post messages to a handler by key
 * without holding it. Registering an existing key replaces the old handler, and sending to an
 * unregistered key does nothing.
 */
package com.jalvelia.mama4f6aede23f4b1b65e488644c.ui.cache;

import android.os.Handler;

import java.util.HashMap;

public class HandlerRegistry {
  private static HashMap handlers = new HashMap();

  private static String tag = HandlerRegistry.class.getSimpleName();

  public static Handler getHandler(String key) {
    return (Handler) handlers.get(key);
  }

  public static void sendMessage(String key, int whatMessage) {
    Handler handler = getHandler(key);
    if (handler != null) {
      handler.sendEmptyMessage(whatMessage);
    }
  }

  public static void registerHandler(String key, Handler handler) {
    handlers.put(key, handler);
  }

  public static void unregisterHandler(String key) {
    handlers.remove(key);
  }
}
