// Stand-in for Facebook Conceal's KeyChainException (Conceal needs native code; see README).
package com.facebook.crypto.exception;

public class KeyChainException extends Exception {
    public KeyChainException(String message) {
        super(message);
    }
}
