// Stand-in for Votifier's com.vexsoftware.votifier.model.VotifierEvent: a synchronous Bukkit event carrying a Vote (see README).
package com.vexsoftware.votifier.model;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class VotifierEvent extends Event {
    private static final HandlerList handlers = new HandlerList();

    private final Vote vote;

    public VotifierEvent(Vote vote) {
        this.vote = vote;
    }

    public Vote getVote() {
        return this.vote;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
