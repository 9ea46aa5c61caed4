/*
 * Keeps the registry of third-party plugin hooks, backed by the hooks.yml file in the plugin's
 * data folder. Construction parses that file and then registers the REQUIRED hooks. Callers can
 * later register more hooks by id or variation; these are picked from the fixed ALL list.
 * register(Hook) turns away hooks disabled in the file, and hooks whose id already has an enabled
 * hook. It connects the rest and stores them even when connecting fails. Lookups match an exact id
 * or a case-insensitive variation, and return null rather than throwing when nothing matches.
 */
package com.jallazo.spigot.lib.hook;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.exception.HookException;
import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.file.FilePath;
import com.jallazo.spigot.lib.file.files.YamlFile;
import com.jallazo.spigot.lib.hook.hooks.ASkyblockHook;
import com.jallazo.spigot.lib.hook.hooks.AdvancedEnvoysHook;
import com.jallazo.spigot.lib.hook.hooks.AuctionGUIPlusHook;
import com.jallazo.spigot.lib.hook.hooks.AuctionHouseHook;
import com.jallazo.spigot.lib.hook.hooks.AuctionsHook;
import com.jallazo.spigot.lib.hook.hooks.AutoSellHook;
import com.jallazo.spigot.lib.hook.hooks.AutorankHook;
import com.jallazo.spigot.lib.hook.hooks.BattleLevelsHook;
import com.jallazo.spigot.lib.hook.hooks.BossHook;
import com.jallazo.spigot.lib.hook.hooks.BuycraftHook;
import com.jallazo.spigot.lib.hook.hooks.ChatReactionHook;
import com.jallazo.spigot.lib.hook.hooks.CitizensHook;
import com.jallazo.spigot.lib.hook.hooks.CrateKeysHook;
import com.jallazo.spigot.lib.hook.hooks.CrazyCratesHook;
import com.jallazo.spigot.lib.hook.hooks.CustomBossesHook;
import com.jallazo.spigot.lib.hook.hooks.DailyBonusHook;
import com.jallazo.spigot.lib.hook.hooks.EZBlocksHook;
import com.jallazo.spigot.lib.hook.hooks.EZRanksHook;
import com.jallazo.spigot.lib.hook.hooks.EconomyHook;
import com.jallazo.spigot.lib.hook.hooks.EssentialsHook;
import com.jallazo.spigot.lib.hook.hooks.FactionsHook;
import com.jallazo.spigot.lib.hook.hooks.FactionsUUIDHook;
import com.jallazo.spigot.lib.hook.hooks.GangsPlusHook;
import com.jallazo.spigot.lib.hook.hooks.HolographicDisplaysHook;
import com.jallazo.spigot.lib.hook.hooks.JobsHook;
import com.jallazo.spigot.lib.hook.hooks.LuckyBlocksHook;
import com.jallazo.spigot.lib.hook.hooks.MCMMOHook;
import com.jallazo.spigot.lib.hook.hooks.MVdWPlaceholderAPIHook;
import com.jallazo.spigot.lib.hook.hooks.MineCratesHook;
import com.jallazo.spigot.lib.hook.hooks.MySQLHook;
import com.jallazo.spigot.lib.hook.hooks.MythicMobsHook;
import com.jallazo.spigot.lib.hook.hooks.NameMyToolHook;
import com.jallazo.spigot.lib.hook.hooks.NuVotifierHook;
import com.jallazo.spigot.lib.hook.hooks.ObsidianAuctionsHook;
import com.jallazo.spigot.lib.hook.hooks.PlaceholderAPIHook;
import com.jallazo.spigot.lib.hook.hooks.PlayerPointsHook;
import com.jallazo.spigot.lib.hook.hooks.PouchesHook;
import com.jallazo.spigot.lib.hook.hooks.ProJackpotsHook;
import com.jallazo.spigot.lib.hook.hooks.ProMenusHook;
import com.jallazo.spigot.lib.hook.hooks.ProPackagesHook;
import com.jallazo.spigot.lib.hook.hooks.ProQuestsHook;
import com.jallazo.spigot.lib.hook.hooks.ProVotesHook;
import com.jallazo.spigot.lib.hook.hooks.RPGmeHook;
import com.jallazo.spigot.lib.hook.hooks.RankVouchersHook;
import com.jallazo.spigot.lib.hook.hooks.SQLiteHook;
import com.jallazo.spigot.lib.hook.hooks.ShopGUIPlusHook;
import com.jallazo.spigot.lib.hook.hooks.SkillAPIHook;
import com.jallazo.spigot.lib.hook.hooks.SponsoredSlotsHook;
import com.jallazo.spigot.lib.hook.hooks.TokenEnchantHook;
import com.jallazo.spigot.lib.hook.hooks.TokenManagerHook;
import com.jallazo.spigot.lib.hook.hooks.TownyHook;
import com.jallazo.spigot.lib.hook.hooks.USkyblockHook;
import com.jallazo.spigot.lib.hook.hooks.UnityGenHook;
import com.jallazo.spigot.lib.hook.hooks.VaultHook;
import com.jallazo.spigot.lib.hook.hooks.VexVotifierHook;
import com.jallazo.spigot.lib.hook.hooks.WorldGuard6Hook;
import com.jallazo.spigot.lib.hook.hooks.WorldGuard7Hook;
import com.jallazo.spigot.lib.service.FileService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.configuration.file.YamlConfiguration;

public class Hooks extends FileService<String, Hook<?>>
{
    /**
     * Holds the file keys whose value is false; register(Hook) compares each one to a hook's id
     * and variation, ignoring case. parseFromFile replaces the whole set, except when the file has
     * no entries and is not a YamlFile, in which case the previous set is kept.
     */
    private Set<String> disabledHooks = new HashSet<>();

    public Hooks()
    {
        super("hooks", CSRegistry.registry().getDataFolder(), "hooks.yml");

        // REQUIRED and ALL are declared below, but Java runs field initializers right after
        // super(), so both lists are set before this body runs. Parsing comes before registering,
        // so any disabled set taken from the file is in place when each required hook is checked.
        this.parse(false);
        this.register(REQUIRED);
    }

    // Hooks registered on startup
    private final List<String> REQUIRED = Arrays.asList(
            "SQLite", "MySQL", "PlaceholderAPI",
            "MVdWPlaceholderAPI", "Essentials", "GangsPlus",
            "TokenEnchant", "Vault"
    );

    // Supported hooks
    private final List<Hook<?>> ALL = Arrays.asList(
            new AdvancedEnvoysHook(),
            new ASkyblockHook(),
            new AuctionGUIPlusHook(),
            new AuctionHouseHook(),
            new AuctionsHook(),
            new AutorankHook(),
            new AutoSellHook(),
            new BattleLevelsHook(),
            new BossHook(),
            new BuycraftHook(),
            new ChatReactionHook(),
            new CitizensHook(),
            new CrateKeysHook(),
            new CrazyCratesHook(),
            new CustomBossesHook(),
            new DailyBonusHook(),
            new EssentialsHook(),
            new EZBlocksHook(),
            new EZRanksHook(),
            new FactionsHook(),
            new FactionsUUIDHook(),
            new GangsPlusHook(),
            new HolographicDisplaysHook(),
            new JobsHook(),
            new LuckyBlocksHook(),
            new MCMMOHook(),
            new MineCratesHook(),
            new MVdWPlaceholderAPIHook(),
            new MySQLHook(),
            new MythicMobsHook(),
            new NameMyToolHook(),
            new ObsidianAuctionsHook(),
            new PlaceholderAPIHook(),
            new PlayerPointsHook(),
            new PouchesHook(),
            new ProJackpotsHook(),
            new ProMenusHook(),
            new ProPackagesHook(),
            new ProVotesHook(),
            new ProQuestsHook(),
            new RankVouchersHook(),
            new RPGmeHook(),
            new ShopGUIPlusHook(),
            new SkillAPIHook(),
            new SponsoredSlotsHook(),
            new SQLiteHook(),
            new TokenEnchantHook(),
            new TokenManagerHook(),
            new TownyHook(),
            new UnityGenHook(),
            new USkyblockHook(),
            new VaultHook(),
            new NuVotifierHook(),
            new VexVotifierHook(),
            new WorldGuard6Hook(),
            new WorldGuard7Hook()
    );

    /**
     * Reads the keys under the filename.hooks path and treats each key whose boolean value is
     * false as disabled; for example, entries vault: true and towny: false give a set holding only
     * towny. When the section has no keys and the file is a YamlFile, every hook in ALL is written
     * as its lowercased variation set to true and saved.
     */
    @Override
    public void parseFromFile(final String filename, final ConfigFile<?> file)
    {
        Set<String> hooks = file.getKeys(FilePath.build(filename, "hooks"));
        if (hooks == null || hooks.isEmpty())
        {
            logger().warn("No hooks entries found in the %s file", this.getFilename());

            if (!(file instanceof YamlFile))
            {
                // Since saving only works in a Yaml file, return if not one
                return;
            }

            logger().info("Generating entries for all default hooks in the %s file", this.getFilename());
            YamlConfiguration yaml = ((YamlFile) file).getContents();
            // Entries are keyed by lowercased variation rather than by id; register(Hook) matches
            // both ignoring case, so either form works when the file is edited by hand.
            ALL.forEach(hook -> yaml.set(FilePath.build(filename, "hooks", hook.getVariation().toLowerCase()), true));
            ((YamlFile) file).saveContents(yaml);

            // The keys read before generation are not re-read. A missing section ends here with an
            // empty set, while an empty section falls through and streams to an empty set below.
            if (hooks == null)
            {
                // All generated entries are enabled
                this.disabledHooks = new HashSet<>();
                return;
            }
        }

        // Detect which hooks are disabled by checking the boolean value on the path
        this.disabledHooks = hooks.parallelStream()
                .filter(hook -> !file.getBoolean(FilePath.build(filename, "hooks", hook)))
                .collect(Collectors.toSet());
    }

    @Override
    protected String getHeaderMessage()
    {
        return "Loading External Hooks";
    }

    @Override
    public String getRegisterMessage(Hook<?> service)
    {
        // Supplies no per-hook message; register(Hook) logs its own success, refusal or connection
        // failure.
        return null;
    }

    /**
     * Searches only registered hooks, not ALL, and returns the first whose id equals the argument
     * exactly (case matters) or whose variation equals it ignoring case. A null id fails once any
     * hook is compared, because contentEquals rejects null.
     */
    @Override
    public Hook<?> getById(String id)
    {
        Optional<Hook<?>> result = this.getAll().values().stream()
                .filter(hook -> hook.getId().contentEquals(id)
                        || hook.getVariation().equalsIgnoreCase(id))
                .findFirst();
        if (!result.isPresent())
        {
            return null;
        }

        return result.get();
    }

    public EconomyHook getEconomy(String variation)
    {
        // Uses the inherited typed lookup and turns an absent result into null.
        return this.getById(variation, EconomyHook.class).orElse(null);
    }

    public <T> T getHook(String id, Class<T> clazz)
    {
        // Resolves through the registry's Hooks instance rather than this one. Null comes back
        // when the hook is unregistered, not enabled, or holds no object; otherwise clazz.cast
        // throws ClassCastException if the object is not a T.
        Hook<?> hook = CSRegistry.registry().hooks().getById(id);
        if (hook == null || !hook.isEnabled())
        {
            // Hook not supported or not enabled
            return null;
        }

        Object object = hook.getHook();
        return object != null ? clazz.cast(object) : null;
    }

    public boolean hasBeenEnabled(String id)
    {
        // An unregistered id counts as not enabled, so this returns false rather than failing.
        Hook<?> hook = CSRegistry.registry().hooks().getById(id);
        return hook != null ? hook.isEnabled() : false;
    }

    public void register(List<String> ids)
    {
        if (ids == null || ids.isEmpty())
        {
            return;
        }

        // Select the not yet registered hooks matching the given ids or variations
        List<Hook<?>> hooks = this.ALL.stream()
                .filter(hook -> this.getById(hook.getId()) == null && ids.stream()
                        .anyMatch(id -> hook.getId().equalsIgnoreCase(id)
                                || hook.getVariation().equalsIgnoreCase(id)))
                .collect(Collectors.toList());
        // The whole selection is built before any hook is registered, so two ALL entries that
        // share an id can both be picked by that id; register(Hook) then refuses the later one
        // only if the earlier one is enabled. Hooks already registered are skipped, so a repeat
        // call does not reconnect them.
        this.register(hooks);
    }

    @Override
    public void register(final Hook<?> hook)
    {
        if (hook == null)
        {
            return;
        }

        // Skip hooks disabled in the file
        if (this.disabledHooks.stream().anyMatch(variation -> variation.equalsIgnoreCase(hook.getId())
                || variation.equalsIgnoreCase(hook.getVariation())))
        {
            this.logger().warn(
                    "Attempted to register the hook %s, variation %s but it is disabled in the %s",
                    hook.getId(),
                    hook.getVariation(),
                    this.getFilename());
            return;
        }

        // Looking up by the new hook's id also matches a registered hook whose variation equals
        // that id ignoring case. A registered hook that is not enabled does not block this one, so
        // another variation still gets a chance to connect.
        Hook<?> existing = this.getById(hook.getId());
        if (existing != null && existing.isEnabled())
        {
            // Plugin variation already enabled
            this.logger().warn("Unable to register the %s variation of the %s hook as one is already enabled",
                    hook.getVariation(),
                    hook.getId());
            return;
        }

        try
        {
            hook.connect();
            this.logger().info("Successfully connected and hooked into \'%s\'", hook.getVariation());
        }
        catch (HookException e)
        {
            this.logger().warn(e.getMessage());
        }
        // Reached even after a HookException, so a hook that failed to connect is still stored.
        // Later lookups find it, and getHook and hasBeenEnabled rely on isEnabled to report it as
        // unavailable.
        super.register(hook);
    }

}
