// Stand-in for Votifier's com.vexsoftware.votifier.crypto.RSA: real RSA/ECB/PKCS1Padding through javax.crypto (see README).
package com.vexsoftware.votifier.crypto;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

public class RSA {

    // No checked exceptions: the library's VexVotifierHook calls both without a throws clause.
    public static byte[] encrypt(byte[] data, PublicKey key) {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, PrivateKey key) {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, java.security.Key key) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
