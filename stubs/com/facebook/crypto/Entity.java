// Stand-in for Facebook Conceal's Entity (Conceal needs native code; see README).
package com.facebook.crypto;

import java.nio.charset.StandardCharsets;

/** Names what is encrypted; the name is bound to the ciphertext, so data only decrypts under it. */
public final class Entity {
    private final byte[] bytes;

    private Entity(String name) {
        bytes = name.getBytes(StandardCharsets.UTF_8);
    }

    public static Entity create(String name) {
        return new Entity(name);
    }

    byte[] getBytes() {
        return bytes.clone();
    }
}
