/*
 * Implements WorldGuardHook against the WorldGuard 7 API using direct calls. Bukkit worlds and
 * locations are converted to WorldEdit types through BukkitAdapter, and the per-world
 * RegionManager comes from WorldGuard's platform region container. canBuild runs a region query
 * for the BUILD flag state at the block for the wrapped player. getProtectedRegion and
 * getAllRegions ask the manager for the regions that apply at the location's block vector. No
 * exceptions are caught here, so they propagate to the caller.
 */
package com.jallazo.spigot.lib.hook.hooks;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.hook.HookRequiredMethod;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * An implementation of {@link WorldGuardHook}
 * For use with WorldGuard version 7 and above
 *
 */
public class WorldGuard7Hook extends PluginHook implements WorldGuardHook {

    public WorldGuard7Hook() {
        // Uses the same "WorldGuard" id as WorldGuard6Hook; getVariation is what tells the two
        // apart.
        super("WorldGuard", "v7.0.1", "com.sk89q.worldguard.bukkit.WorldGuardPlugin", "com.sk89q.worldguard.protection.ApplicableRegionSet", "com.sk89q.worldguard.LocalPlayer", "com.sk89q.worldedit.world.World", "com.sk89q.worldedit.util.Location", "com.sk89q.worldedit.math.BlockVector3", "org.bukkit.block.data.BlockData");
    }
    
    @Override
    public String getVariation() {
        return "WorldGuard7";
    }
    
    @Override
    public List<HookRequiredMethod> getRequiredMethods() {
        // Names the WorldGuard and BukkitAdapter entry points that the methods below go through.
        return Arrays.asList(
                new HookRequiredMethod("com.sk89q.worldguard.WorldGuard", "getInstance"),
                new HookRequiredMethod("com.sk89q.worldguard.WorldGuard", "getPlatform"),
                new HookRequiredMethod("com.sk89q.worldedit.bukkit.BukkitAdapter", "adapt", Location.class),
                new HookRequiredMethod("com.sk89q.worldedit.bukkit.BukkitAdapter", "adapt", World.class));
    }
    
    @Override
    public boolean canBuild(Player player, Block block) {
        WorldGuardPlugin wgPlugin = WorldGuardPlugin.inst();
        
        // Without a plugin instance, building is allowed rather than denied.
        if (wgPlugin == null) return true;
        
        LocalPlayer localPlayer = wgPlugin.wrapPlayer(player);
        // The block's Bukkit location is converted because the region query takes WorldEdit
        // locations.
        com.sk89q.worldedit.util.Location location = BukkitAdapter.adapt(block.getLocation());
        
        // testState evaluates the BUILD flag of the regions at the location for that player and
        // returns true when building is allowed.
        return WorldGuard
                .getInstance()
                .getPlatform()
                .getRegionContainer()
                .createQuery()
                .testState(location, localPlayer, Flags.BUILD);
    }
    
    @Override
    public RegionManager getRegionManager(org.bukkit.World world) {
        // The parameter is fully qualified as a Bukkit world because the World imported here is
        // WorldEdit's.
        final World weWorld = BukkitAdapter.adapt(world);
        return WorldGuard.getInstance()
                .getPlatform()
                .getRegionContainer()
                .get(weWorld);
    }

    @Override
    public String getRegion(Location location) {
        ProtectedRegion region = this.getProtectedRegion(location);
        return region == null ? null : region.getId();
    }

    @Override
    public ProtectedRegion getProtectedRegion(Location location) {
        final World world = BukkitAdapter.adapt(location.getWorld());
        // Regions are queried at block coordinates, so the location is reduced to its block
        // vector.
        final BlockVector3 vector = BukkitAdapter.asBlockVector(location);
        
        final RegionManager manager = WorldGuard.getInstance()
                .getPlatform()
                .getRegionContainer()
                .get(world);
        
        // The container returns null for a world that has no region manager, and that becomes "no
        // region".
        if (manager == null) return null;
        
        final ApplicableRegionSet regionSet = manager.getApplicableRegions(vector);
        
        if (regionSet == null) return null;
        
        // Returns on the first iteration, so the result is the first region the set yields, or
        // null if the set is empty.
        for (ProtectedRegion region : regionSet) {
            return region;
        }
        
        return null;
    }

    @Override
    public Set<String> getAllRegions(Location location) {
        final World world = BukkitAdapter.adapt(location.getWorld());
        final BlockVector3 vector = BukkitAdapter.asBlockVector(location);
        
        final RegionManager manager = WorldGuard.getInstance()
                .getPlatform()
                .getRegionContainer()
                .get(world);
        
        if (manager == null) return null;
        
        final ApplicableRegionSet regionSet = manager.getApplicableRegions(vector);
        
        // Null means the lookup could not be made; an empty set means no regions apply at the
        // location.
        if (regionSet == null) return null;
        
        Set<String> response = new HashSet<>();
        // Collecting into a HashSet removes duplicate ids and does not keep the order.
        for (ProtectedRegion region : regionSet) {
            response.add(region.getId());
        }
      
        return response;
    }

}
