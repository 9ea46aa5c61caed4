/*
 * Implements WorldGuardHook against the WorldGuard 6 API. It reaches the plugin's canBuild and
 * getRegionManager, and the region manager's getApplicableRegions, through reflection rather than
 * direct calls. A region lookup goes from the location's world to its RegionManager and then to
 * the ApplicableRegionSet at the location; getProtectedRegion and getAllRegions both follow that
 * chain. Each reflective call catches any exception, logs it with the variation name and returns a
 * fallback: true for canBuild and null for the lookups.
 */
package com.jallazo.spigot.lib.hook.hooks;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.hook.HookRequiredMethod;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * An implementation of {@link WorldGuardHook}
 * For use with WorldGuard version 6 only
 *
 */
public class WorldGuard6Hook extends PluginHook implements WorldGuardHook {
    
    public WorldGuard6Hook() {
        // Uses the same "WorldGuard" id as WorldGuard7Hook and WorldGuardHook.ID, so
        // WorldGuardHook.getHook returns whichever variant is registered.
        super("WorldGuard", "6.2.1;84bc322", "com.sk89q.worldguard.bukkit.WorldGuardPlugin", "com.sk89q.worldguard.protection.ApplicableRegionSet", "org.bukkit.block.data.BlockData");
    }
    
    @Override
    public String getVariation() {
        // Fills the %s in every error message logged by this class, which tells the two WorldGuard
        // variants apart in the logs.
        return "WorldGuard6";
    }
    
    @Override
    public List<HookRequiredMethod> getRequiredMethods() {
        // Each entry gives a class, method and parameter types matching one of the reflective
        // getDeclaredMethod lookups in this class.
        return Arrays.asList(
                new HookRequiredMethod("com.sk89q.worldguard.bukkit.WorldGuardPlugin", "canBuild", Player.class, Block.class),
                new HookRequiredMethod("com.sk89q.worldguard.bukkit.WorldGuardPlugin", "getRegionManager", World.class),
                new HookRequiredMethod("com.sk89q.worldguard.protection.managers.RegionManager", "getApplicableRegions", Location.class));
    }

    @Override
    public boolean canBuild(Player player, Block block) {
        try {
            // The method is looked up again on every call, and the Boolean result is unboxed on
            // return.
            return (Boolean) WorldGuardPlugin.class.getDeclaredMethod("canBuild", Player.class, Block.class).invoke(WorldGuardPlugin.inst(), player, block);
        } catch (Exception e) {
            CSRegistry.registry().logger().error("An error occurred while attempting to call the %s canBuild method", e, this.getVariation());
            // A failed call falls back to allowing the build rather than denying it.
            return true;
        }
    }
    
    @Override
    public RegionManager getRegionManager(World world) {
        try {
            // Returns null when reflection fails, which getProtectedRegion and getAllRegions treat
            // as "no lookup possible".
            return (RegionManager) WorldGuardPlugin.class.getDeclaredMethod("getRegionManager", World.class).invoke(WorldGuardPlugin.inst(), world);
        } catch (Exception e) {
            CSRegistry.registry().logger().error("An error occurred while attempting to call the %s getRegionManager method", e, this.getVariation());
            return null;
        }
    }

    @Override
    public String getRegion(Location location) {
        ProtectedRegion region = this.getProtectedRegion(location);
        return region == null ? null : region.getId();
    }

    @Override
    public ProtectedRegion getProtectedRegion(Location location) {
        RegionManager manager = this.getRegionManager(location.getWorld());
        
        if (manager == null) return null;
        
        ApplicableRegionSet regions = this.getApplicableRegions(manager, location);
        
        if (regions == null) return null;
        
        // The loop returns on its first pass, so only the first region the set yields is returned;
        // an empty set falls through to null.
        for (ProtectedRegion region : regions) {
            return region;
        }
        
        return null;
    }

    @Override
    public Set<String> getAllRegions(Location location) {
        RegionManager manager = this.getRegionManager(location.getWorld());
        
        if (manager == null) return null;
        
        ApplicableRegionSet regions = this.getApplicableRegions(manager, location);
        
        // A failed lookup returns null, while a location with no regions returns an empty set, so
        // callers can tell the two cases apart.
        if (regions == null) return null;
        
        Set<String> response = new HashSet<>();
        // Ids are gathered into a HashSet, so duplicates collapse and the set's order is not kept.
        for (ProtectedRegion region : regions) {
            response.add(region.getId());
        }
      
        return response;
    }

    /**
     * Gets the ApplicableRegionSet at this location through reflection
     * 
     * @param  manager  The region manager of the location's world
     * @param  location The location to look up
     * @return          The regions at the location, or null if the call failed
     */
    private ApplicableRegionSet getApplicableRegions(RegionManager manager, Location location) {
        try {
            // getDeclaredMethod searches only the methods declared by the manager's runtime class
            // itself, not ones it inherits.
            return (ApplicableRegionSet) manager.getClass().getDeclaredMethod("getApplicableRegions", Location.class).invoke(manager, location);
        } catch (Exception e) {
            CSRegistry.registry().logger().error("An error occurred while attempting to call the %s getApplicableRegions method", e, this.getVariation());
            return null;
        }
    }
}
