/*
 * Shared base for placeholder replacers: it stores the prefix used as id, the async and dynamic
 * flags and the names of the params a replacer needs, and it supplies the strReplace helpers. The
 * value overloads pick a formatter from the registry by the value, then replace both
 * %prefix_key_formatted% and %prefix_key%. The handler overload finds %prefix_key=argument%
 * matches by regex and lets a PlaceholderValue rewrite the text for each one.
 */
package com.jallazo.spigot.lib.placeholders.replacers;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.placeholders.PlaceholderFormatter;
import com.jallazo.spigot.lib.placeholders.PlaceholderReplacer;
import com.jallazo.spigot.lib.placeholders.PlaceholderValue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public abstract class BasePlaceholderReplacer implements PlaceholderReplacer {

    private String prefix;
    private boolean allowAsync;
    private boolean dynamic;

    /**
     * Canonical class names or raw names of the params this replacer needs; empty unless a
     * constructor fills it.
     */
    private Set<String> params = new HashSet<>();
    
    public BasePlaceholderReplacer(String prefix, boolean allowAsync, boolean dynamic) {
        this.prefix = prefix;
        this.allowAsync = allowAsync;
        this.dynamic = dynamic;
    }

    public BasePlaceholderReplacer(String prefix, boolean allowAsync, boolean dynamic, List<Class<?>> classes) {
        this.prefix = prefix;
        this.allowAsync = allowAsync;
        this.dynamic = dynamic;
        // Classes are stored as canonical names, so this set holds the same kind of entries as the
        // String-name constructor's.
        this.params = classes.stream().map(c -> c.getCanonicalName()).collect(Collectors.toSet());
    }

    public BasePlaceholderReplacer(String prefix, boolean allowAsync, boolean dynamic, Class<?>... classes) {
        this.prefix = prefix;
        this.allowAsync = allowAsync;
        this.dynamic = dynamic;
        this.params = Arrays.asList(classes).stream().map(c -> c.getCanonicalName()).collect(Collectors.toSet());
    }

    public BasePlaceholderReplacer(String prefix, boolean allowAsync, boolean dynamic, String... names) {
        this.prefix = prefix;
        this.allowAsync = allowAsync;
        this.dynamic = dynamic;
        this.params = new HashSet<>(Arrays.asList(names));
    }

    @Override
    public String getId() {
        return this.prefix;
    }

    @Override
    public int getPriority() {
        return 500;
    }

    @Override
    public boolean isAllowedAsync() {
        return this.allowAsync;
    }

    @Override
    public boolean isDynamic() {
        return this.dynamic;
    }

    @Override
    public Set<String> getRequiredParams() {
        return this.params;
    }

    /*
     * abstract implementations
     */

    @Override
    public abstract String handleReplace(String text, Params params);

    /*
     * String replace methods
     */

    protected String strReplace(String text, String key, Object value) {
        // The formatter is chosen from the value itself; a null value then takes the path that
        // asks that formatter for its null text.
        return this.strReplace(text, key, CSRegistry.registry().replacer().formatters().getByValue(value), value);
    }

    protected <T> String strReplace(String text, String key, T value, T defaultValue) {
        // The default value is used for the formatter lookup when value is null.
        return this.strReplace(text, key, CSRegistry.registry().replacer().formatters().getByValue(value != null ? value : defaultValue), value, defaultValue);
    }

    protected String strReplace(String text, String key, PlaceholderFormatter formatter, Object value) {
        // With a null value the formatter's own output for null becomes the default; a non-null
        // value needs no default.
        return this.strReplace(text, key, formatter, value, value == null ? formatter.format(null) : null);
    }

    protected String strReplace(String text, String key, PlaceholderFormatter formatter, Object value, Object defaultValue) {
        Object val = value != null ? value : defaultValue;
        // When both the value and the default are null there is nothing to substitute, so the
        // placeholders stay as written.
        if (text == null || val == null) {
            return text;
        }

        String placeholderText = text;

        // An empty prefix gives bare %key% placeholders.
        final String prefix = !this.getPrefix().isEmpty() ? this.getPrefix() + "_" : "";

        if (formatter != null) {
            // Recurses with a null formatter and the formatted string as the value, so only
            // key_formatted is replaced and the recursion stops there; e.g. with prefix "entity",
            // key "x" and value 1.5, %entity_x_formatted% gets the formatter output and %entity_x%
            // then gets "1.5".
            placeholderText = this.strReplace(placeholderText, String.format("%s_formatted", key), null, formatter.format(val), defaultValue);
        }
        placeholderText = placeholderText.replace("%" + prefix + key + "%", val.toString());

        return placeholderText;
    }

    protected String strReplace(String text, String key, PlaceholderValue handler) {
        if (handler == null) {
            return text;
        }

        String placeholderText = text;

        final String prefix = !this.getPrefix().isEmpty() ? this.getPrefix() + "_" : "";
        // The argument after "=" is a nested %...% placeholder without spaces or tildes, a run
        // without spaces or percent signs, or any run without tildes, and an optional tilde before
        // the closing % ends it; e.g. with prefix "calculate", %calculate_math=1+2% yields the
        // argument "1+2".
        Pattern pattern = Pattern.compile("%" + prefix + key + "=(%[^ %~]+%|[^ %]+|[^~]+)~?%");
        Matcher matcher = pattern.matcher(placeholderText);
        while (matcher.find()) {
            // The matcher keeps scanning the text as it was when the matcher was created while
            // each handler call rewrites the accumulated copy, so replacement works by text
            // search, not by position.
            placeholderText = handler.handleReplace(placeholderText, matcher.group(), matcher.group(1));
        }

        return placeholderText;
    }

}
