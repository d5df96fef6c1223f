// Stand-in for Facebook Conceal's KeyChain (Conceal needs native code; see README).
package com.facebook.crypto.keychain;

import com.facebook.crypto.exception.KeyChainException;

/** Supplies the cipher key and a fresh IV for each encryption. */
public interface KeyChain {
    byte[] getCipherKey() throws KeyChainException;

    byte[] getNewIV() throws KeyChainException;
}
