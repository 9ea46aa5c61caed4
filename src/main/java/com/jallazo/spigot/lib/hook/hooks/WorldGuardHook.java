package com.jallazo.spigot.lib.hook.hooks;

import com.jallazo.spigot.lib.CSRegistry;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Hook into WorldGuard, implemented separately for each
 * supported WorldGuard version
 *
 */
public interface WorldGuardHook {

    public static final String ID = "WorldGuard";
    
    /**
     * Determines if the specified player can build at the specified block location.
     * <p>
     * Will return the 'build' state flag result of the specified {@link Block}
     * 
     * @param  player The player to check
     * @param  block  The block used to test the 'build' flag state
     * @return        If the player can build in that area {@code True} if not {@code False}
     */
    public boolean canBuild(Player player, Block block);
    
    /**
     * Gets the {@link RegionManager} for the specified {@link World}
     * 
     * @param  world The world
     * @return       The {@link RegionManager} for that world
     */
    public RegionManager getRegionManager(World world);

    /**
     * Gets the id of the ProtectedRegion at this Location
     * 
     * @param  location The location to look up
     * @return          The region id
     */
    public String getRegion(Location location);

    /**
     * Gets the ProtectedRegion at this Location
     * 
     * @param  location The location to look up
     * @return          The region, or null if none was found
     */
    public ProtectedRegion getProtectedRegion(Location location);

    /**
     * Gets the ids of all ProtectedRegions at this Location
     * 
     * @param  location The location to look up
     * @return          The region ids, or null if they could not be looked up
     */
    public Set<String> getAllRegions(Location location);
    
    /**
     * Gets the {@link WorldGuardHook} from the registry
     * 
     * @return The hook registered with the ID
     */
    public static WorldGuardHook getHook() {
        return CSRegistry.registry().hooks().getById(ID, WorldGuardHook.class).orElse(null);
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
