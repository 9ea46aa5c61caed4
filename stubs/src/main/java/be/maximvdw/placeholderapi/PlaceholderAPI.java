// Stand-in for MVdWPlaceholderAPI's static API be.maximvdw.placeholderapi.PlaceholderAPI: a registry of placeholders that replaces {placeholder} through them (see README).
package be.maximvdw.placeholderapi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

public class PlaceholderAPI {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^{}]+)\\}");
    private static final Map<String, PlaceholderReplacer> REPLACERS = new ConcurrentHashMap<>();

    /** Registers the replacer for {placeholder}, replacing an earlier one; refused while the plug-in is not enabled. */
    public static boolean registerPlaceholder(Plugin plugin, String placeholder, PlaceholderReplacer replacer) {
        MVdWPlaceholderAPI api = MVdWPlaceholderAPI.getInstance();
        if (api == null || !api.isEnabled()) {
            return false;
        }
        REPLACERS.put(placeholder.toLowerCase(), replacer);
        return true;
    }

    /** Replaces each {placeholder} that is registered and answers non-null; the rest stays as it is. */
    public static String replacePlaceholders(OfflinePlayer player, String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            PlaceholderReplacer replacer = REPLACERS.get(matcher.group(1).toLowerCase());
            String value = replacer == null ? null : replacer.onPlaceholderReplace(new PlaceholderReplaceEvent(player, matcher.group(1)));
            matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? matcher.group() : value));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    static void unregisterAll() {
        REPLACERS.clear();
    }
}
