package com.aldelio.pns;

import android.net.LocalServerSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * The device's abstract-namespace lock, which Robolectric lacks: a name is held by one LocalServerSocket until it is
 * closed; a second one with that name fails with IOException.
 */
@Implements(LocalServerSocket.class)
public class ShadowLocalServerSocket {
    private static final Set<String> HELD = new HashSet<String>();
    private String name;

    @Implementation
    protected void __constructor__(String name) throws IOException {
        synchronized (HELD) {
            if (!HELD.add(name)) {
                throw new IOException("Address already in use: " + name);
            }
        }
        this.name = name;
    }

    @Implementation
    protected void close() throws IOException {
        synchronized (HELD) {
            HELD.remove(name);
        }
    }
}
