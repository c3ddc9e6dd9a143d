package com.aldelio.pns.messages;

/**
 * Declares no members and only carries the com.a.a.j type.
 */
final class ExtensionLiteA implements com.a.a.j {
}
