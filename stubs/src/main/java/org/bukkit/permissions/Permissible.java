// Stand-in for the Bukkit API type org.bukkit.permissions.Permissible (a plain replacement written from its callers, see README).
package org.bukkit.permissions;

public interface Permissible extends ServerOperator {
    boolean hasPermission(String name);
}
