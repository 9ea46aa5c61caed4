/*
 * Resolves an id that may be either a UUID or a player name. It prefers an online player,
 * otherwise looks up an offline one, then adds the result to the params.
 */
package com.jallazo.spigot.lib.placeholders.assignments;

import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.PlaceholderAssignment;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class PlayerAssignment extends PlaceholderAssignment {
    
    public PlayerAssignment() {
        super("player", true);
    }
    
    @Override
    protected boolean handleAssignment(String id, Params parameters) {
        OfflinePlayer offline = null;
        Player online;
        
        try {
            // UUID.fromString throws IllegalArgumentException for text not shaped like a UUID, so
            // a plain name such as 'Steve' is retried as a name lookup.
            online = Bukkit.getPlayer(UUID.fromString(id));
        } catch (IllegalArgumentException e) {
            online = Bukkit.getPlayer(id);
        }
        
        if (online == null) {
            try {
                offline = Bukkit.getOfflinePlayer(UUID.fromString(id));
            } catch (IllegalArgumentException e) {
                offline = Bukkit.getOfflinePlayer(id);
            }
        }
        
        if (online == null && offline == null) return false;
        
        parameters.addParam(online);
        // An online Player is itself an OfflinePlayer, so this entry holds whichever lookup
        // succeeded.
        parameters.addParam(OfflinePlayer.class, online != null ? online : offline);
        return true;
    }
    
}
