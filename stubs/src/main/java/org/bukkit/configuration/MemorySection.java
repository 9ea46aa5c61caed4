// Stand-in for the Bukkit API type org.bukkit.configuration.MemorySection (a plain replacement written from its callers, see README).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A section of a configuration: keys in order, values or nested sections, reached by dotted paths.
 * A value missing here is looked up at the same full path in the root's defaults, if it has any.
 */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final MemorySection root;
    private final String fullPath;

    /** A root section. */
    protected MemorySection() {
        this.root = this;
        this.fullPath = "";
    }

    protected MemorySection(MemorySection parent, String name) {
        this.root = parent.root;
        this.fullPath = parent.fullPath.isEmpty() ? name : parent.fullPath + "." + name;
    }

    /** The defaults of a root section; null when there are none. */
    protected ConfigurationSection getDefaultsRoot() {
        return null;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            keys.add(e.getKey());
            if (deep && e.getValue() instanceof MemorySection) {
                for (String sub : ((MemorySection) e.getValue()).getKeys(true)) {
                    keys.add(e.getKey() + "." + sub);
                }
            }
        }
        return keys;
    }

    private Object getOwn(String path) {
        if (path.isEmpty()) {
            return this;
        }
        MemorySection section = this;
        int i;
        while ((i = path.indexOf('.')) >= 0) {
            Object sub = section.map.get(path.substring(0, i));
            if (!(sub instanceof MemorySection)) {
                return null;
            }
            section = (MemorySection) sub;
            path = path.substring(i + 1);
        }
        return section.map.get(path);
    }

    /** The value at the path here, else at the same full path in the root's defaults; null if neither has one. */
    @Override
    public Object get(String path) {
        Object value = getOwn(path);
        if (value == null && root.getDefaultsRoot() != null) {
            value = root.getDefaultsRoot().get(fullPath.isEmpty() ? path : fullPath + "." + path);
        }
        return value;
    }

    /** Sets a value, making the sections on the way; null removes it; a map becomes a section. */
    @Override
    public void set(String path, Object value) {
        MemorySection section = this;
        int i;
        while ((i = path.indexOf('.')) >= 0) {
            String key = path.substring(0, i);
            Object sub = section.map.get(key);
            if (!(sub instanceof MemorySection)) {
                if (value == null) {
                    return;
                }
                sub = new MemorySection(section, key);
                section.map.put(key, sub);
            }
            section = (MemorySection) sub;
            path = path.substring(i + 1);
        }
        if (value == null) {
            section.map.remove(path);
        } else if (value instanceof Map) {
            MemorySection sub = new MemorySection(section, path);
            sub.fill((Map<?, ?>) value);
            section.map.put(path, sub);
        } else if (value instanceof MemorySection && value != section.map.get(path)) {
            MemorySection sub = new MemorySection(section, path);
            sub.fill(((MemorySection) value).toMap());
            section.map.put(path, sub);
        } else {
            section.map.put(path, value);
        }
    }

    /** Puts each entry of a loaded map here; nested maps become sections. */
    protected void fill(Map<?, ?> values) {
        for (Map.Entry<?, ?> e : values.entrySet()) {
            String key = String.valueOf(e.getKey());
            if (e.getValue() instanceof Map) {
                MemorySection sub = new MemorySection(this, key);
                sub.fill((Map<?, ?>) e.getValue());
                map.put(key, sub);
            } else if (e.getValue() != null) {
                map.put(key, e.getValue());
            }
        }
    }

    /** This section as plain nested maps, for saving. */
    protected Map<String, Object> toMap() {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            Object v = e.getValue();
            out.put(e.getKey(), v instanceof MemorySection ? ((MemorySection) v).toMap() : v);
        }
        return out;
    }

    @Override
    public String getString(String path) {
        Object value = get(path);
        return value != null && !(value instanceof ConfigurationSection) ? value.toString() : null;
    }

    @Override
    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @Override
    public long getLong(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    @Override
    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0D;
    }

    @Override
    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    private List<?> getList(String path) {
        Object value = get(path);
        return value instanceof List ? (List<?>) value : null;
    }

    /** The list's strings, numbers, booleans and characters as strings; empty when there is no list. */
    @Override
    public List<String> getStringList(String path) {
        List<String> out = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) {
            for (Object o : list) {
                if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
                    out.add(String.valueOf(o));
                }
            }
        }
        return out;
    }

    @Override
    public List<Integer> getIntegerList(String path) {
        List<Integer> out = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) {
            for (Object o : list) {
                if (o instanceof Number) {
                    out.add(((Number) o).intValue());
                } else if (o instanceof String) {
                    try {
                        out.add(Integer.valueOf(((String) o).trim()));
                    } catch (NumberFormatException ignored) {
                        // not a number: left out
                    }
                }
            }
        }
        return out;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[path='" + fullPath + "']";
    }
}
