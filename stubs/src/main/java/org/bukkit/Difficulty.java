// Stand-in for the Bukkit API type org.bukkit.Difficulty (a plain replacement written from its callers, see README).
package org.bukkit;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD
}
