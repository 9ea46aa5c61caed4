// Stand-in for MVdWPlaceholderAPI's be.maximvdw.placeholderapi.PlaceholderReplaceEvent: which placeholder is asked for, and for whom (see README).
package be.maximvdw.placeholderapi;

import org.bukkit.OfflinePlayer;

public class PlaceholderReplaceEvent {
    private final OfflinePlayer player;
    private final String placeholder;

    public PlaceholderReplaceEvent(OfflinePlayer player, String placeholder) {
        this.player = player;
        this.placeholder = placeholder;
    }

    public OfflinePlayer getOfflinePlayer() {
        return this.player;
    }

    public String getPlaceholder() {
        return this.placeholder;
    }
}
