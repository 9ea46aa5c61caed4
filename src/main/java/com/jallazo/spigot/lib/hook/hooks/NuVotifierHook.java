/*
 * Hooks the plugin under the shared VotifierHook ID with its own variation name, needing both
 * listed classes to load, and sends encrypt and decrypt through one RSA helper that differs only
 * by cipher mode.
 */
package com.jallazo.spigot.lib.hook.hooks;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

/**
 * Hook to NuVotifier, the other variation of the Votifier plugin
 *
 */
public class NuVotifierHook extends PluginHook implements VotifierHook {

    public NuVotifierHook() {
        super(VotifierHook.ID, "2.6.0", "com.vexsoftware.votifier.NuVotifierBukkit", "com.vexsoftware.votifier.model.VotifierEvent");
    }

    @Override
    public String getVariation() {
        return "NuVotifier";
    }

    @Override
    public byte[] decrypt(byte[] encrypted, PrivateKey key) throws Exception {
        return this.crypt(Cipher.DECRYPT_MODE, encrypted, key);
    }

    @Override
    public byte[] encrypt(byte[] data, PublicKey key) throws Exception {
        return this.crypt(Cipher.ENCRYPT_MODE, data, key);
    }

    private byte[] crypt(int mode, byte[] data, Key key) throws Exception {
        // A new Cipher is built on every call, so calls share no cipher state; doFinal runs once
        // with no update, so the data must fit a single RSA block for the key's size.
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(mode, key);
        return cipher.doFinal(data);
    }
}
