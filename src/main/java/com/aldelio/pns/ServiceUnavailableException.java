/*
 * Checked exception that MessageHandler.handlePacket throws when a RESPONSE packet's result is
 * "busy". The result text becomes the message.
 */
package com.aldelio.pns;

/**
 * The server answered "busy".
 */
public class ServiceUnavailableException extends Exception {
    public ServiceUnavailableException(String message) {
        super(message);
    }
}
