// Stand-in for the Vault plug-in: on enable it registers an in-memory Economy (balances by UUID) in the services manager (see README).
package net.milkbowl.vault;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {

    @Override
    public void onEnable() {
        getServer().getServicesManager().register(Economy.class, new MemoryEconomy(), this, ServicePriority.Normal);
    }

    /** Balances kept in memory for the life of the plug-in; a withdrawal past the balance is refused. */
    private static class MemoryEconomy implements Economy {
        private final Map<UUID, Double> balances = new ConcurrentHashMap<>();

        @Override
        public double getBalance(OfflinePlayer player) {
            return this.balances.getOrDefault(player.getUniqueId(), 0D);
        }

        @Override
        public synchronized EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
            this.balances.put(player.getUniqueId(), getBalance(player) + amount);
            return new EconomyResponse(true);
        }

        @Override
        public synchronized EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
            double balance = getBalance(player);
            if (amount > balance) {
                return new EconomyResponse(false);
            }
            this.balances.put(player.getUniqueId(), balance - amount);
            return new EconomyResponse(true);
        }
    }
}
