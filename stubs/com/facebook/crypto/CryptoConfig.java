// Stand-in for Facebook Conceal's CryptoConfig (Conceal needs native code; see README).
package com.facebook.crypto;

/** AES-GCM with a 256-bit key, a 96-bit IV and a 128-bit tag. */
public enum CryptoConfig {
    KEY_256((byte) 2, 32, 12, 16);

    public final byte cipherId;
    public final int keyLength;
    public final int ivLength;
    public final int tagLength;

    CryptoConfig(byte cipherId, int keyLength, int ivLength, int tagLength) {
        this.cipherId = cipherId;
        this.keyLength = keyLength;
        this.ivLength = ivLength;
        this.tagLength = tagLength;
    }
}
