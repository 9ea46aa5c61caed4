/*
 * Starts one StandIn server for the whole class with the Vault and Votifier plug-ins. It deletes
 * hooks.yml, then enables a library plug-in that names Votifier as an external hook, so the hooks
 * file is generated anew. The tests read that file, rebuild Hooks with a key set to false or with
 * a listener cancelling a hook's loading, and run two registered actions. The server, the hooks
 * file and the registry are shared by every test, so a test that rewrites hooks.yml or registers a
 * listener changes what later tests see unless it undoes it.
 */
package com.jallazo.spigot.lib.hook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.action.ActionTask;
import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.events.CSHookLoadingEvent;
import com.jallazo.spigot.lib.hook.hooks.MySQLHook;
import com.jallazo.spigot.lib.hook.hooks.PlaceholderAPIHook;
import com.jallazo.spigot.lib.hook.hooks.VaultHook;
import com.jallazo.spigot.lib.hook.hooks.VexVotifierHook;
import com.jallazo.spigot.lib.hook.hooks.VotifierHook;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.plugin.CSPluginSetting;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.SimplePluginManager;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandIn;

/** The library's hooks on the stand-in server with the Vault and Votifier stand-ins. */
public class HooksTest {

    /** A plug-in on the library that soft-depends on Votifier; its id stays the unpaid token. */
    public static class HookTestPlugin extends CSPlugin {
        @Override
        public Map<CSPluginSetting, Object> getSettings() {
            // The locale and database modules and the placeholder expansion are turned off, and
            // Votifier is named as an external hook to load.
            Map<CSPluginSetting, Object> settings = new EnumMap<>(CSPluginSetting.class);
            settings.put(CSPluginSetting.INCLUDES_LIBRARY, true);
            settings.put(CSPluginSetting.USE_LOCALE_MODULE, false);
            settings.put(CSPluginSetting.USE_DATABASE_MODULE, false);
            settings.put(CSPluginSetting.USE_PLACEHOLDER_EXPANSION, false);
            settings.put(CSPluginSetting.EXTERNAL_HOOKS, new String[] {"Votifier"});
            return settings;
        }

        @Override
        public String getId() {
            return "%%__USER__%%";
        }

        /**
         * The lifecycle callbacks do nothing; the tests rely only on what the library does when
         * the plug-in enables.
         */
        @Override
        protected void handleInit() {
        }

        @Override
        protected void handleReload() {
        }

        @Override
        protected void handleDisable() {
        }
    }

    /**
     * Set once in start, used by every test and stopped in stop.
     */
    private static StandIn server;
    private static File hooksFile;

    @BeforeClass
    public static void start() throws Exception {
        File dir = Files.createTempDirectory("hooks").toFile();
        // Besides the library, the server is started with the Vault and Votifier plug-ins named
        // here.
        server = StandIn.start(dir, "Vault", "Votifier");
        hooksFile = new File(CSRegistry.registry().getDataFolder(), "hooks.yml");
        // Deleting the file first means the hooks written when the plug-in enables below are all
        // freshly generated defaults.
        hooksFile.delete();
        server.sync(() -> {
            // Loading and enabling happen inside server.sync, on the server thread; returning null
            // gives the callable its value.
            SimplePluginManager manager = (SimplePluginManager) Bukkit.getPluginManager();
            manager.enablePlugin(manager.loadPlugin(new PluginDescriptionFile("HookTest", "1.0",
                    HookTestPlugin.class.getName()), HookTestPlugin.class.getClassLoader()));
            return null;
        });
    }

    @AfterClass
    public static void stop() {
        // Stops the shared server and removes the generated hooks file, so the next run starts
        // without one.
        server.stop();
        hooksFile.delete();
    }

    @Test
    public void connectsVaultAndVotifierAndGeneratesEveryHook() {
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(hooksFile);
        // The test expects 56 generated keys under hooks, with nuvotifier and worldguard7 among
        // them and both true.
        assertEquals(56, yaml.getConfigurationSection("hooks").getKeys(false).size());
        assertTrue(yaml.getBoolean("hooks.nuvotifier") && yaml.getBoolean("hooks.worldguard7"));

        assertTrue(VaultHook.hasBeenEnabled());
        // The Votifier plug-in loaded here is handled by the VexVotifierHook variant.
        assertTrue(VotifierHook.getHook() instanceof VexVotifierHook);
        // A driver is judged by its classes; PlaceholderAPI's classes are there but its plug-in is not.
        assertTrue(MySQLHook.hasBeenEnabled());
        assertFalse(PlaceholderAPIHook.hasBeenEnabled());
    }

    @Test
    public void hookSetToFalseIsSkipped() throws Exception {
        String text = new String(Files.readAllBytes(hooksFile.toPath()), StandardCharsets.UTF_8);
        // A plain text replace turns each "votifier: true" into false before the file is reread.
        Files.write(hooksFile.toPath(), text.replace("votifier: true", "votifier: false")
                .getBytes(StandardCharsets.UTF_8));
        // The registry keeps the file by its path; without loadContents, the new Hooks would still
        // read true.
        CSRegistry.registry().files().getById(hooksFile.getPath()).loadContents();

        Hooks hooks = server.sync(() -> {
            // register on a fresh Hooks with two ids: Votifier, now false, gets no hook at all,
            // while Vault is created and enabled.
            Hooks h = new Hooks();
            h.register(Arrays.asList("Votifier", "Vault"));
            return h;
        });
        assertNull(hooks.getById("Votifier"));
        assertTrue(hooks.getById("Vault").isEnabled());
    }

    @Test
    public void cancelledLoadingLeavesTheHookDisabled() {
        // Cancels only the Vault loading by giving a cancel reason; SQLite still enables, so other
        // hooks load as usual.
        Listener listener = new Listener() {
            @EventHandler
            public void onLoading(CSHookLoadingEvent event) {
                if (event.getPluginHook().getId().equals("Vault")) {
                    event.setCancelReason("test");
                }
            }
        };
        // Registered under the HookTest plug-in and removed in finally, so it cannot cancel Vault
        // in later tests.
        Bukkit.getPluginManager().registerEvents(listener, Bukkit.getPluginManager().getPlugin("HookTest"));
        try {
            // A bare new Hooks() is enough for the listener to take effect, as Vault then comes
            // out disabled.
            Hooks hooks = server.sync(() -> new Hooks());
            assertFalse(hooks.getById("Vault").isEnabled());
            assertTrue(hooks.getById("SQLite").isEnabled());
        } finally {
            HandlerList.unregisterAll(listener);
        }
    }

    @Test
    public void economyDepositMovesTheBalance() throws Exception {
        OfflinePlayer alice = Bukkit.getOfflinePlayer("Alice");
        // The balance is read from the Economy service registered through Vault, both before and
        // after the action.
        Economy economy = Bukkit.getServer().getServicesManager().getRegistration(Economy.class).getProvider();
        double before = economy.getBalance(alice);

        Params params = new Params().addParam(OfflinePlayer.class, alice);
        // With the argument vault|25 the balance must rise by 25, for example from 100.0 to 125.0;
        // the player comes from the OfflinePlayer param.
        ActionTask task = CSRegistry.registry().actions().getById("economy-deposit").getTask("vault|25", params);
        assertEquals(TaskStatus.CONTINUE, server.sync(() -> task.runTask(params)));
        assertEquals(before + 25, economy.getBalance(alice), 0.001);
    }

    @Test
    public void chanceThatIsNotANumberWarnsAndContinues() {
        Params params = new Params();
        ActionTask chance = CSRegistry.registry().actions().getById("chance");
        // A chance that is not a number still returns CONTINUE, while a chance of 0 returns STOP.
        assertEquals(TaskStatus.CONTINUE, chance.getTask("abc", params).runTask(params));
        assertEquals(TaskStatus.STOP, chance.getTask("0", params).runTask(params));
    }
}
