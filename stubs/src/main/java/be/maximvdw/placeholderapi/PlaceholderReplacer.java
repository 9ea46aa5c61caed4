// Stand-in for MVdWPlaceholderAPI's be.maximvdw.placeholderapi.PlaceholderReplacer: gives the value of one registered placeholder (see README).
package be.maximvdw.placeholderapi;

public interface PlaceholderReplacer {
    /** The value, or null when the placeholder is not handled. */
    String onPlaceholderReplace(PlaceholderReplaceEvent event);
}
