/*
 * Publishes the application instance through a static field once onCreate runs, so code without a
 * Context of its own can reach it.
 */
package com.aldelio.pns;

import android.content.Context;

/**
 * Keeps the application context for the push library.
 */
public class Application extends android.app.Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
