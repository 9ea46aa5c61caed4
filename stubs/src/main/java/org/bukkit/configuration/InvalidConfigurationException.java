// Stand-in for the Bukkit API type org.bukkit.configuration.InvalidConfigurationException (a plain replacement written from its callers, see README).
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
