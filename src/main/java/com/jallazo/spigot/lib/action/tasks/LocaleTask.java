/*
 * Base for tasks that take their value as a locale entry id and pass the translated text to a
 * wrapped player task, such as a message or title task. Lookup tries the registry's locale first,
 * then each enabled plugin whose USE_LOCALE_MODULE setting checks out. Within each source, the
 * player's locale is tried before the configured default locale. The first match is used.
 */
package com.jallazo.spigot.lib.action.tasks;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.CSRegistrySetting;
import com.jallazo.spigot.lib.action.TaskStatus;
import com.jallazo.spigot.lib.compatibility.Compatibility;
import com.jallazo.spigot.lib.exception.ActionException;
import com.jallazo.spigot.lib.exception.CSException;
import com.jallazo.spigot.lib.params.Params;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.plugin.CSPluginSetting;
import com.jallazo.spigot.lib.plugin.language.Locale;
import com.jallazo.spigot.lib.plugin.language.LocaleEntry;
import com.jallazo.spigot.lib.plugin.language.LocaleString;

import lombok.SneakyThrows;

import org.bukkit.entity.Player;

public abstract class LocaleTask extends OnlinePlayerTask {

    /**
     * OnlinePlayerTask - the type of task to run
     */
    private OnlinePlayerTask task;

    /**
     * Constructor - constructs the required values for
     * this task.
     */
    public LocaleTask(OnlinePlayerTask task, Player player) {
        // Wrapping a task whose id is message gives this task the id locale-message.
        super("locale-" + task.getId(), player);
        this.task = task;
    }

    @Override
    @SneakyThrows
    public TaskStatus runTask(Params params) {
        // The player's locale comes from Compatibility.locale. If no string entry is found,
        // getLocaleEntry throws, and the wrapped task is never built or run.
        LocaleString localeEntry = this.getLocaleEntry(Compatibility.locale(this.getPlayer(params)), params);

        // A fresh wrapped task is built with the translated text, so the stored wrapped instance
        // is never changed. It is built for this task's player, fixed or from the params.
        return this.task.getTask(localeEntry.getValue(), new Params(params).addParam(Player.class, this.getPlayer(params))).runTask(params);
    }

    @SneakyThrows
    protected LocaleString getLocaleEntry(String locale, Params params) {
        String value = this.getValue(params);

        Locale localeSource = CSRegistry.registry().locale();
        LocaleEntry messageEntry = this.getLocaleEntry(value, locale, localeSource);

        if(messageEntry == null) {
            // A plugin whose verifySettingEquals throws a CSException is skipped. Enabled-plugin
            // order decides which entry wins when two plugins share an id.
            for(CSPlugin plugin : CSRegistry.registry().getEnabled()) {
                try {
                    plugin.verifySettingEquals(CSPluginSetting.USE_LOCALE_MODULE, true);
                } catch(CSException e) {
                    continue;
                }

                localeSource = plugin.locale();
                messageEntry = this.getLocaleEntry(value, locale, localeSource);

                if(messageEntry != null) {
                    break;
                }
            }
        }

        // An entry found under the id that is not a LocaleString is treated the same as no entry
        // at all.
        if(messageEntry != null && messageEntry instanceof LocaleString) {
            return (LocaleString) messageEntry;
        } else {
            throw new ActionException("Unable to run the %s task as no locale string entry could be found with the id '%s'", false, this.getId(), value);
        }
    }

    private LocaleEntry getLocaleEntry(String id, String locale, Locale localeSource) {
        LocaleEntry localeEntry = localeSource.getMessage(id, locale);

        if(localeEntry != null) {
            return localeEntry;
        }

        // If the player's locale has no entry under this id, this source's entry for the
        // CSRegistrySetting.LOCALE locale is returned instead, or null.
        return localeSource.getMessage(id, CSRegistrySetting.LOCALE.getStringValue());
    }
}
