package com.jallazo.spigot.lib;

import com.jallazo.spigot.lib.file.DefaultConfigEntry;

/**
 * The settings that can be configured for CS-API
 *
 */
public enum CSRegistrySetting implements DefaultConfigEntry {

    /**
     * Each default's class fixes the setting's type, so the cast makes creator_timeout a Long
     * rather than an Integer.
     */
    CHECK_FOR_UPDATES("check_for_updates", true),
    CREATOR_TIMEOUT("creator_timeout", (long) 60000),
    LOCALE("locale", "en_us"),
    SERVER_ID("server_id", "server"),
    USE_BUNGEECORD("use_bungeecord", true),
    /**
     * The base address of the web API that plugin connections, stats, details and support go to.
     */
    WEB_API_URL("web_api_url", "https://api.plugin-vendor.example/api/v1");

    private final String path;
    private final Object defaultValue;

    /**
     * Create a registry setting.
     *
     * @param path
     *         The path to the setting
     * @param defaultValue
     *         The default value for the default setting
     */
    CSRegistrySetting(String path, Object defaultValue) {
        this.path = path;
        this.defaultValue = defaultValue;
    }

    /**
     * Get the {@link CSRegistrySetting} identifier. It should be lowercase
     * and unique to the other settings.
     *
     * @return The setting identifier
     */
    public String getId() {
        return this.path;
    }

    /**
     * Get the value of the setting from the settings.yml file. Utilize the helper
     * methods to get a <code>String</code>, <code>Boolean</code>,
     * <code>Integer</code>, etc
     *
     * @return The settings value as an {@link Object}
     */
    public Object getValue() {
        // The value is looked up by path through the registry settings, creating them on first
        // use.
        return CSRegistry.registry().settings().getById(getId()).getValue();
    }

    /**
     * Get the class type of the value
     *
     * @return The type of value
     */
    public Class<?> getValueClass() {
        // Every default must be non-null, since its class is the value type.
        return this.defaultValue.getClass();
    }

    /**
     * Get the default value that should be added to the settings.yml file.
     *
     * @return The default value
     */
    public Object getDefaultValue() {
        return this.defaultValue;
    }
}
