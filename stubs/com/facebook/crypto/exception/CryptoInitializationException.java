// Stand-in for Facebook Conceal's CryptoInitializationException (Conceal needs native code; see README).
package com.facebook.crypto.exception;

public class CryptoInitializationException extends Exception {
    public CryptoInitializationException(Throwable cause) {
        super(cause);
    }
}
