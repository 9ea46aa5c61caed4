/*
 * Lists the menu settings, each pairing its config path (returned by getId) with a value type and
 * a typed default value.
 */
package com.jallazo.spigot.lib.menu;

import com.jallazo.spigot.lib.service.Identifiable;
import com.jallazo.spigot.lib.service.ObjectEntry;

public enum MenuSetting implements Identifiable<String>, ObjectEntry<MenuSetting> {

    CLICK_LIMIT("click_limit", Integer.class, 4),
    CLICK_LIMIT_MESSAGE("click_limit_message", String.class, "&cPlease do not rapidly click in the menu!"),
    /**
     * Long defaults need the L suffix, because a plain 1000 is an Integer and would not match T
     * bound to Long.
     */
    CLICK_LIMIT_DURATION("click_limit_duration", Long.class, 1000L),
    DELAY_BETWEEN_CLICKS("delay_between_clicks", Long.class, 0L),
    OPEN_DELAY("open_delay", Long.class, 100L);

    private final String path;
    /**
     * Enum fields cannot be generic, so the link between valueClass and defaultValue exists only
     * at construction.
     */
    private final Class<?> valueClass;
    private final Object defaultValue;

    /**
     * Constructs a {@link MenuSetting}.
     *
     * @param path         The path
     * @param valueClass   Class type of value
     * @param defaultValue The default value
     */
    <T> MenuSetting(String path, Class<T> valueClass, T defaultValue) {
        this.path = path;
        this.valueClass = valueClass;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getId() {
        return this.path;
    }
    
    @Override
    public Class<?> getValueClass() {
        return valueClass;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
