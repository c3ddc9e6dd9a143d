package com.aldelio.pns.messages;

/**
 * Declares no members and only carries the com.a.a.j type.
 */
final class ExtensionLiteB implements com.a.a.j {
}
