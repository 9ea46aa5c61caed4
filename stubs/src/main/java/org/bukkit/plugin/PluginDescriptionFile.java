// Stand-in for the Bukkit API type org.bukkit.plugin.PluginDescriptionFile (a plain replacement written from its callers, see README).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/** What plugin.yml says about a plug-in: name, version, main class, dependencies, commands and permissions. */
public final class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private List<String> depend = Collections.emptyList();
    private List<String> softDepend = Collections.emptyList();
    private Map<String, Map<String, Object>> commands = Collections.emptyMap();
    private Map<String, Map<String, Object>> permissions = Collections.emptyMap();

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
    }

    /** Reads a plugin.yml; name and main are required. */
    public PluginDescriptionFile(InputStream stream) {
        Object loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(stream);
        if (!(loaded instanceof Map)) {
            throw new IllegalArgumentException("plugin.yml is not a map");
        }
        Map<?, ?> map = (Map<?, ?>) loaded;
        if (map.get("name") == null || map.get("main") == null) {
            throw new IllegalArgumentException("plugin.yml lacks name or main");
        }
        // Bukkit also checks the name against its allowed characters and turns spaces into
        // underscores; here the name is taken as written.
        this.name = map.get("name").toString();
        // Unlike Bukkit, which rejects a plugin.yml without a version, a missing version here
        // becomes the text "null" and does not fail the load.
        this.version = String.valueOf(map.get("version"));
        this.main = map.get("main").toString();
        this.depend = strings(map.get("depend"));
        this.softDepend = strings(map.get("softdepend"));
        this.commands = sections(map.get("commands"));
        this.permissions = sections(map.get("permissions"));
    }

    private static List<String> strings(Object value) {
        List<String> out = new ArrayList<>();
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                out.add(String.valueOf(o));
            }
        } else if (value != null) {
            out.add(value.toString());
        }
        return out;
    }

    private static Map<String, Map<String, Object>> sections(Object value) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Map<String, Object> section = new LinkedHashMap<>();
                if (e.getValue() instanceof Map) {
                    for (Map.Entry<?, ?> s : ((Map<?, ?>) e.getValue()).entrySet()) {
                        section.put(String.valueOf(s.getKey()), s.getValue());
                    }
                }
                out.put(String.valueOf(e.getKey()), section);
            }
        }
        return out;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public String getFullName() {
        return name + " v" + version;
    }

    public List<String> getDepend() {
        return depend;
    }

    public List<String> getSoftDepend() {
        return softDepend;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }

    /**
     * Bukkit returns the permissions as a list of Permission objects; this stub keeps the raw
     * sections, keyed by permission name.
     */
    public Map<String, Map<String, Object>> getPermissions() {
        return permissions;
    }
}
