// Stand-in for the Bukkit API type org.bukkit.permissions.ServerOperator (a plain replacement written from its callers, see README).
package org.bukkit.permissions;

public interface ServerOperator {
    boolean isOp();

    void setOp(boolean value);
}
