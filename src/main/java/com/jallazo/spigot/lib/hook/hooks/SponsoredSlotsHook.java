/*
 * Hook that connects only when the listed class loads and plugin ID is enabled.
 */
package com.jallazo.spigot.lib.hook.hooks;

public class SponsoredSlotsHook extends PluginHook {

    public static final String ID = "SponsoredSlots";

    public SponsoredSlotsHook() {
        super(ID, "1.4.0", "me.sponsoredslots.SponsoredSlots");
    }
}
