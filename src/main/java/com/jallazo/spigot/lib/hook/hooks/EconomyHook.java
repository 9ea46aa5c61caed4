package com.jallazo.spigot.lib.hook.hooks;

import java.util.UUID;

import org.bukkit.OfflinePlayer;

/**
 * A hook that holds player balances
 */
public interface EconomyHook {

    /**
     * Determines if the hook is connected to a working economy
     *
     * @return If the economy is set up
     */
    boolean isEconomySetup();

    double getBalance(UUID playerID);

    boolean deposit(UUID playerID, double amount);

    boolean withdraw(UUID playerID, double amount);

    default double getBalance(OfflinePlayer player) {
        return player == null ? 0 : this.getBalance(player.getUniqueId());
    }

    default boolean deposit(OfflinePlayer player, double amount) {
        return player != null && this.deposit(player.getUniqueId(), amount);
    }

    default boolean withdraw(OfflinePlayer player, double amount) {
        return player != null && this.withdraw(player.getUniqueId(), amount);
    }
}
