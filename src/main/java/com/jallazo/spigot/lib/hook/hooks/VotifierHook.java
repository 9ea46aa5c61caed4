package com.jallazo.spigot.lib.hook.hooks;

import com.jallazo.spigot.lib.CSRegistry;

import java.security.PrivateKey;
import java.security.PublicKey;

public interface VotifierHook {
    public static final String ID = "Votifier";
    
    /**
     * Decrypt a byte[] using a PrivateKey
     * 
     * @param  encrypted The byte[] to decrypt
     * @param  key       The PrivateKey used to decrypt the data
     * @return           The decrypted data
     * @throws Exception If an error occurs
     */
    public byte[] decrypt(byte[] encrypted, PrivateKey key) throws Exception;
    
    /**
     * Encrypt a byte[] using a PublicKey
     * 
     * @param  data The byte[] to encrypt
     * @param  key  The PublicKey used to encrypt
     * @return      The encrypted data
     * @throws Exception If an error occurs
     */
    public byte[] encrypt(byte[] data, PublicKey key) throws Exception;
    
    /**
     * Gets the {@link VotifierHook} from the registry
     * 
     * @return The {@link VotifierHook} or null
     */
    public static VotifierHook getHook() {
        return CSRegistry.registry().hooks().getById(ID, VotifierHook.class).orElse(null);
    }
    
    /**
     * Determines if the plugin has been enabled
     * 
     * @return If the plugin has been enabled
     */
    public static boolean hasBeenEnabled() {
        return CSRegistry.registry().hooks().hasBeenEnabled(ID);
    }
}
