/*
 * Treats the id as a zero-based index into the online players, sorted by CSSort.playerName(), and
 * adds the chosen player under Player.class. The second constructor argument is true only on
 * servers at version v1_8_R1 or later.
 */
package com.jallazo.spigot.lib.placeholders.assignments;

import com.jallazo.spigot.lib.compatibility.Compatibility;
import com.jallazo.spigot.lib.compatibility.CompatibilityVersion;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.PlaceholderAssignment;
import com.jallazo.spigot.lib.service.CSSort;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class OnlinePlayerAssignment extends PlaceholderAssignment {
    
    public OnlinePlayerAssignment() {
        super("online_player", Compatibility.current().getVersion().atLeast(CompatibilityVersion.v1_8_R1));
    }
    
    @Override
    protected boolean handleAssignment(String id, Params parameters) {
        List<Player> players = Bukkit.getServer().getOnlinePlayers().stream().sorted(CSSort.playerName()).collect(Collectors.toList());
        
        try {
            int index = Integer.parseInt(id);
            
            // The bounds are checked before get, so a bad index fails instead of throwing: with
            // sorted players [A, B, C], id '1' picks B, while '3' or '-1' return false. The list
            // is rebuilt on each call, so one index can name a different player after joins or
            // quits.
            Player player = index >= 0 && index < players.size() ? players.get(index) : null;
            
            if (player == null) return false;
            
            parameters.addParam(Player.class, player);
            
            return true;
        } catch (NumberFormatException e) {}
        
        return false;
    }
    
}
