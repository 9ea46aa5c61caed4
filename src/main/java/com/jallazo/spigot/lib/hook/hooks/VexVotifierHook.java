/*
 * Adapts the VexVotifier plugin's RSA helper to the VotifierHook interface. encrypt and decrypt
 * forward their arguments unchanged to RSA's static methods, and getRequiredMethods names those
 * two methods by their parameter types.
 */
package com.jallazo.spigot.lib.hook.hooks;

import com.jallazo.spigot.lib.hook.HookRequiredMethod;
import com.vexsoftware.votifier.crypto.RSA;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.List;

/**
 * Hook to the VexVotifier depend for use with the
 * VexVotifier Plugin
 *
 */
public class VexVotifierHook extends PluginHook implements VotifierHook {
    
    public VexVotifierHook() {
        // Registers under "Votifier", the same string as VotifierHook.ID, which
        // VotifierHook.getHook uses for its registry lookup.
        super("Votifier", "1.9", "com.vexsoftware.votifier.Votifier", "com.vexsoftware.votifier.model.VotifierEvent");
    }
    
    @Override
    public List<HookRequiredMethod> getRequiredMethods() {
        return Arrays.asList(
                new HookRequiredMethod("com.vexsoftware.votifier.crypto.RSA", "decrypt", byte[].class, PrivateKey.class),
                new HookRequiredMethod("com.vexsoftware.votifier.crypto.RSA", "encrypt", byte[].class, PublicKey.class));
    }

    @Override
    public byte[] decrypt(byte[] encrypted, PrivateKey key) {
        return RSA.decrypt(encrypted, key);
    }

    @Override
    public byte[] encrypt(byte[] data, PublicKey key) {
        return RSA.encrypt(data, key);
    }

}
