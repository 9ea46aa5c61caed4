/*
 * Bridges the library's economy interface to Vault's Economy service. connect looks up the
 * registered Economy provider in Bukkit's services manager and keeps it in econ. The balance,
 * deposit and withdraw methods then turn the player's UUID into an OfflinePlayer and pass the call
 * to that provider. Each of them checks isEconomySetup first, so until connect has stored a
 * provider, or while the hook is disabled, they return 0 or false and never touch the provider.
 */
package com.jallazo.spigot.lib.hook.hooks;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.exception.HookException;
import com.jallazo.spigot.lib.hook.HookRequiredMethod;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import lombok.SneakyThrows;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.RegisteredServiceProvider;

public class VaultHook extends PluginHook implements EconomyHook {

    public static final String ID = "Vault";
    
    /**
     * Set only by connect and null until a provider has been found; isEconomySetup treats null as
     * not ready.
     */
    private Economy econ;
    
    public VaultHook() {
        super(ID, "1.7.3", "net.milkbowl.vault.economy.Economy");
    }

    @Override
    public List<HookRequiredMethod> getRequiredMethods() {
        // Lists the three Economy signatures, by class name, method name and parameter types, that
        // getBalance, deposit and withdraw call below.
        return Arrays.asList(
                new HookRequiredMethod("net.milkbowl.vault.economy.Economy", "getBalance", OfflinePlayer.class),
                new HookRequiredMethod("net.milkbowl.vault.economy.Economy", "depositPlayer", OfflinePlayer.class, double.class),
                new HookRequiredMethod("net.milkbowl.vault.economy.Economy", "withdrawPlayer", OfflinePlayer.class, double.class));
    }

    /**
     * Gets the {@link PluginHook} for this hook
     * 
     * @param  clazz The class of the hook
     * @return       The hook registered with the ID
     */
    public static <V> V getHook(Class<V> clazz) {
        return CSRegistry.registry().hooks().getHook(ID, clazz);
    }
    
    /**
     * Determines if the plugin has been enabled
     * 
     * @return If the plugin has been enabled
     */
    public static boolean hasBeenEnabled() {
        return CSRegistry.registry().hooks().hasBeenEnabled(ID);
    }
    
    @Override
    @SneakyThrows
    public void connect() {
        super.connect();
        RegisteredServiceProvider<Economy> economyProvider = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);

        // No plugin has registered an Economy service, so the hook is switched off before the
        // checked HookException is thrown through SneakyThrows; econ stays null.
        if (economyProvider == null) {
            this.setEnabled(false);
            throw new HookException("Unable to hook into vault, no economy provider was found");
        }
        
        this.econ = economyProvider.getProvider();
    }

    @Override
    public boolean isEconomySetup() {
        // Both checks are needed: an enabled hook whose connect never reached the provider
        // assignment still has a null econ.
        return this.isEnabled() && this.econ != null;
    }

    @Override
    public double getBalance(UUID playerID) {
        OfflinePlayer player = Bukkit.getOfflinePlayer(playerID);
        // When the economy is not set up this returns 0 rather than failing, so a 0 result cannot
        // be told apart from "no economy available".
        if (this.isEconomySetup() && player != null) {
            return this.econ.getBalance(player);
        }
        return 0;
    }

    @Override
    public boolean deposit(UUID playerID, double amount) {
        OfflinePlayer player = Bukkit.getOfflinePlayer(playerID);
        
        if (this.isEconomySetup() && player != null) {
            // Reports the provider's transactionSuccess flag, so a deposit the provider refuses
            // returns false, the same result as when no economy is set up.
            return this.econ.depositPlayer(player, amount).transactionSuccess();
        }
        
        return false;
    }

    @Override
    public boolean withdraw(UUID playerID, double amount) {
        OfflinePlayer player = Bukkit.getOfflinePlayer(playerID);
        
        if (this.isEconomySetup() && player != null) {
            // Same pattern as deposit: false comes either from a withdrawal the provider rejects
            // or from a missing economy, and nothing is sent in the second case.
            return this.econ.withdrawPlayer(player, amount).transactionSuccess();
        }
        
        return false;
    }

}
