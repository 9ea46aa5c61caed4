/*
 * Exposes registry settings (server id, locale, creator timeout and the update-check and
 * BungeeCord flags) as placeholders under the "cs_api" prefix, marked not dynamic. Each one goes
 * through the value-based strReplace, so a formatter matched to its value also fills the
 * _formatted variant.
 */
package com.jallazo.spigot.lib.placeholders.replacers;

import com.jallazo.spigot.lib.CSRegistrySetting;
import com.jallazo.spigot.lib.params.Params;

public class CSAPIReplacer extends BasePlaceholderReplacer {

    public CSAPIReplacer() {
        super("cs_api", true, false);
    }

    @Override
    public String handleReplace(String text, Params params) {
        String placeholderText = text;

        placeholderText = this.strReplace(placeholderText, "server_id",
                CSRegistrySetting.SERVER_ID.getStringValue());
        placeholderText = this.strReplace(placeholderText, "locale", CSRegistrySetting.LOCALE.getStringValue());
        placeholderText = this.strReplace(placeholderText, "creator_timeout",
                CSRegistrySetting.CREATOR_TIMEOUT.getLongValue());
        placeholderText = this.strReplace(placeholderText, "check_for_updates",
                CSRegistrySetting.CHECK_FOR_UPDATES.getBooleanValue());
        placeholderText = this.strReplace(placeholderText, "use_bungeecord",
                CSRegistrySetting.USE_BUNGEECORD.getBooleanValue());

        return placeholderText;
    }

}
