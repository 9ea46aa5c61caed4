/*
 * Formats numbers as whole values with grouped thousands using the pattern "###,###", unless
 * config overrides it, under the id "long".
 */
package com.jallazo.spigot.lib.placeholders.formatters;

import com.jallazo.spigot.lib.CSRegistry;

public class LongFormatter extends NumberFormatter {

    private static final String ID = "long";

    public LongFormatter() {
        super(ID, "###,###");
    }

    public static LongFormatter instance() {
        return CSRegistry.registry().replacer().formatters().getById(ID, LongFormatter.class).get();
    }

    @Override
    public Class<Long> getValueClass() {
        return Long.class;
    }

    @Override
    public String applyFormat(Number value) {
        // longValue drops any fraction, so 1234567.9 becomes "1,234,567" in a locale that groups
        // with commas.
        return this.getFormatter().format(value.longValue());
    }

}
