// Stand-in for Facebook Conceal's Crypto (Conceal needs native code; see README). Encrypts for
// real with javax.crypto AES-GCM: output is [version][cipher id][IV][ciphertext + tag], and the
// entity name is authenticated with it.
package com.facebook.crypto;

import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.keychain.KeyChain;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
    private static final byte VERSION = 1;

    private final KeyChain keyChain;
    private final CryptoConfig config;

    public Crypto(KeyChain keyChain, CryptoConfig config) {
        this.keyChain = keyChain;
        this.config = config;
    }

    /**
     * Reports only whether javax.crypto offers AES/GCM/NoPadding, whereas Conceal's Crypto reports
     * whether its native crypto libraries load.
     */
    public boolean isAvailable() {
        try {
            Cipher.getInstance("AES/GCM/NoPadding");
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    public byte[] encrypt(byte[] plainText, Entity entity)
            throws KeyChainException, CryptoInitializationException, IOException {
        byte[] iv = keyChain.getNewIV();
        byte[] sealed = run(Cipher.ENCRYPT_MODE, iv, entity, plainText);
        byte[] out = new byte[2 + iv.length + sealed.length];
        out[0] = VERSION;
        out[1] = config.cipherId;
        System.arraycopy(iv, 0, out, 2, iv.length);
        System.arraycopy(sealed, 0, out, 2 + iv.length, sealed.length);
        return out;
    }

    public byte[] decrypt(byte[] cipherText, Entity entity)
            throws KeyChainException, CryptoInitializationException, IOException {
        int header = 2 + config.ivLength;
        if (cipherText.length < header + config.tagLength) {
            throw new IOException("Invalid cipher text: too short");
        }
        if (cipherText[0] != VERSION || cipherText[1] != config.cipherId) {
            throw new IOException("Unexpected crypto version or cipher id");
        }
        byte[] iv = Arrays.copyOfRange(cipherText, 2, header);
        return run(Cipher.DECRYPT_MODE, iv, entity, Arrays.copyOfRange(cipherText, header, cipherText.length));
    }

    private byte[] run(int mode, byte[] iv, Entity entity, byte[] input)
            throws KeyChainException, CryptoInitializationException, IOException {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, new SecretKeySpec(keyChain.getCipherKey(), "AES"),
                    new GCMParameterSpec(config.tagLength * 8, iv));
        } catch (GeneralSecurityException e) {
            throw new CryptoInitializationException(e);
        }
        try {
            cipher.updateAAD(entity.getBytes());
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IOException("Cipher failed: " + e.getMessage(), e);
        }
    }
}
