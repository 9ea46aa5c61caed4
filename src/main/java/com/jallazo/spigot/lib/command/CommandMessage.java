/*
 * Holds the built-in chat message templates used by the command layer, such as permission denials,
 * console refusals, reload status, input timeouts, version checks and support registration. Each
 * constant wraps one locale entry: a LocaleString for a single line or a LocaleList for several
 * lines. Each entry pairs a dotted key with default text that uses '&' colour codes and %name%
 * placeholders. The constants satisfy Message by handing out that entry's key and default text.
 * They also hand out the registry's shared Locale, so text can be looked up against the locale
 * that is current when the message is used.
 */
package com.jallazo.spigot.lib.command;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.plugin.language.Locale;
import com.jallazo.spigot.lib.plugin.language.LocaleEntry;
import com.jallazo.spigot.lib.plugin.language.LocaleList;
import com.jallazo.spigot.lib.plugin.language.LocaleString;
import com.jallazo.spigot.lib.service.Message;

import java.util.Arrays;

/**
 * Each constant passes exactly one entry to the constructor, and its id is the dotted key, not the
 * constant's name. In PLUGIN_VERSION_OUT_OF_DATE_JSON the default text is built with String.format
 * when the enum initialises. Every %1$s becomes the separator "&&" between the JSON text
 * components. Every doubled %% collapses to a single %, so "%%plugin_name%%" ends up as the
 * placeholder "%plugin_name%". Without the doubling, String.format would read those percent signs
 * as format specifiers.
 */
public enum CommandMessage implements Message {

    /**
     * The command was executed without the correct
     * permission.
     */
    COMMAND_NO_PERMISSION(
            new LocaleString(
                    "command.no.permission",
                    "&cYou do not have the '%plugin_permission_id%' permission to execute &7/%command_name% %args%"
            )
    ),

    /**
     * The command was executed from console but
     * cannot be.
     */
    COMMAND_NO_CONSOLE(
            new LocaleString(
                    "command.no.console",
                    "&cThe command &7/%command_name% %args% &ccannot be executed from console."
            )
    ),

    /**
     * The command was executed with no enabled databases.
     */
    COMMAND_NO_DATABASES(
            new LocaleString(
                    "command.no.databases",
                    "&cNo enabled databases can be reached, try again later."
            )
    ),

    /**
     * Plugin reload started.
     */
    COMMAND_RELOAD_STARTED(
            new LocaleString(
                    "command.reload.started",
                    "&aStarting reload of %plugin_name%..."
            )
    ),

    /**
     * Plugin reload finished.
     */
    COMMAND_RELOAD_FINISHED(
            new LocaleString(
                    "command.reload.finished",
                    "&aSuccessfully finished reloading %plugin_name%!"
            )
    ),

    /**
     * Plugin reload failed.
     */
    COMMAND_RELOAD_FAILED(
            new LocaleString(
                    "command.reload.failed",
                    "&cAn error occurred while reloading %plugin_name%, check the logs for more details."
            )
    ),

    /**
     * Plugman is not allowed
     */
    COMMAND_PLUGMAN_NOT_ALLOWED(
            new LocaleString(
                    "command.plugman.not.allowed",
                    "&cYou are not allowed to manage CS-API plugins (&7%plugin_name%&c) using PlugMan. Restart your server to properly load your plugins."
            )
    ),

    /**
     * Block break was requested but timed out.
     */
    COMMAND_CREATOR_BLOCK_BREAK_EXPIRED(
            new LocaleString(
                    "command.creator.block.break.expired",
                    "&cYou took to long to break a block, you will have to enter the command again."
            )
    ),

    /**
     * Block select was requested but timed out.
     */
    COMMAND_CREATOR_BLOCK_INTERACT_EXPIRED(
            new LocaleString(
                    "command.creator.block.interact.expired",
                    "&cYou took to long to select a block, you will have to enter the command again."
            )
    ),

    /**
     * Command enter was requested but timed out.
     */
    COMMAND_CREATOR_COMMAND_EXPIRED(
            new LocaleString(
                    "command.creator.command.expired",
                    "&cYou took to long to enter a command, you will have to enter the command again."
            )
    ),

    /**
     * Inventory open was requested but timed out.
     */
    COMMAND_CREATOR_INVENTORY_OPEN_EXPIRED(
            new LocaleString(
                    "command.creator.inventory.open.expired",
                    "&cYou took to long to open an inventory, you will have to enter the command again."
            )
    ),

    /**
     * Inventory slot select was requested but timed out.
     */
    COMMAND_CREATOR_INVENTORY_RAW_SLOT_EXPIRED(
            new LocaleString(
                    "command.creator.inventory.raw.slot.expired",
                    "&cYou took to long to select a slot in an inventory, you will have to enter the command again."
            )
    ),

    /**
     * Item interact was requested but timed out.
     */
    COMMAND_CREATOR_ITEMSTACK_INTERACT_EXPIRED(
            new LocaleString(
                    "command.creator.itemstack.interact.expired",
                    "&cYou took to long to select an item, you will have to enter the command again."
            )
    ),

    /**
     * A double response was requested but timed out.
     */
    COMMAND_CREATOR_RESPONSE_DOUBLE_EXPIRED(
            new LocaleString(
                    "command.creator.response.double.expired",
                    "&cYou took to long to enter a double in chat, you will have to enter the command again."
            )
    ),

    /**
     * An integer response was requested but timed out.
     */
    COMMAND_CREATOR_RESPONSE_INTEGER_EXPIRED(
            new LocaleString(
                    "command.creator.response.integer.expired",
                    "&cYou took to long to enter an integer in chat, you will have to enter the command again."
            )
    ),

    /**
     * A long response was requested but timed out.
     */
    COMMAND_CREATOR_RESPONSE_LONG_EXPIRED(
            new LocaleString(
                    "command.creator.response.long.expired",
                    "&cYou took to long to enter a long in chat, you will have to enter the command again."
            )
    ),

    /**
     * An offline player response was requested but timed out.
     */
    COMMAND_CREATOR_RESPONSE_OFFLINE_PLAYER_EXPIRED(
            new LocaleString(
                    "command.creator.response.offline.player.expired",
                    "&cYou took to long to enter an offline player name or uuid in chat, you will have to enter the command again."
            )
    ),

    /**
     * An player response was requested but timed out.
     */
    COMMAND_CREATOR_RESPONSE_PLAYER_EXPIRED(
            new LocaleString(
                    "command.creator.response.player.expired",
                    "&cYou took to long to enter a player name or uuid in chat, you will have to enter the command again."
            )
    ),

    /**
     * A regex response was requested but timed out.
     */
    COMMAND_CREATOR_RESPONSE_REGEX_EXPIRED(
            new LocaleString(
                    "command.creator.response.regex.expired",
                    "&cYou took to long to enter a matching format in chat, you will have to enter the command again."
            )
    ),

    /**
     * An string response was requested but timed out.
     */
    COMMAND_CREATOR_RESPONSE_STRING_EXPIRED(
            new LocaleString(
                    "command.creator.response.string.expired",
                    "&cYou took to long to enter a message in chat, you will have to enter the command again."
            )
    ),

    /**
     * Starting plugin details request.
     */
    PLUGIN_VERSION_STARTED(
            new LocaleString(
                    "command.plugin.version.started",
                    "&aAttempting to retrieve plugin details..."
            )
    ),

    /**
     * Plugin version up to date.
     */
    PLUGIN_VERSION_UP_TO_DATE(
            new LocaleString(
                    "command.plugin.version.up.to.date",
                    "&aYou're currently using the latest version &7%plugin_version% &aof &7%plugin_name%"
            )
    ),

    /**
     * Plugin version is out of date.
     */
    PLUGIN_VERSION_OUT_OF_DATE(
            new LocaleString(
                    "command.plugin.version.out.of.date",
                    "&cYou're currently using an outdated version &7%plugin_version% &cof &7%plugin_name%&c, the latest version is &7%plugin_latest_version%"
            )
    ),

    /**
     * Plugin version is out of date.
     */
    PLUGIN_VERSION_OUT_OF_DATE_JSON(
            new LocaleString(
                    "command.plugin.version.out.of.date.json",
                    String.format("{\"text\":\"You're currently using an outdated version \",\"color\":\"red\"}" +
                            "%1$s" +
                            "{\"text\":\"%%plugin_version%%\",\"color\":\"gray\"}" +
                            "%1$s" +
                            "{\"text\":\" of \",\"color\":\"red\"}" +
                            "%1$s" +
                            "{\"text\":\"%%plugin_name%%\",\"color\":\"gray\"}" +
                            "%1$s" +
                            "{\"text\":\", the latest version is \",\"color\":\"red\"}" +
                            "%1$s" +
                            "{\"text\":\"%%plugin_latest_version%%\",\"color\":\"gray\"}" +
                            "%1$s" +
                            "{\"text\":\". \",\"color\":\"red\"}" +
                            "%1$s" +
                            "{\"text\":\"Click here to read the full details on our website.\",\"underlined\":true,\"color\":\"white\"," +
                            "\"hoverEvent\":{\"action\":\"show_text\",\"contents\":[{\"text\":\"Follow the link for more details\\nabout %%plugin_name%% v%%plugin_latest_version%%.\",\"color\":\"gray\"}]}," +
                            "\"clickEvent\":{\"action\":\"open_url\",\"value\":\"%%plugin_latest_update_url%%\"}}", "&&")
            )
    ),

    /**
     * Starting plugin support registration.
     */
    SUPPORT_REGISTRATION_STARTED(
            new LocaleString(
                    "command.support.registration.started",
                    "&aAttempting to register %args2% for support..."
            )
    ),

    /**
     * Plugin support registration successful.
     */
    SUPPORT_REGISTRATION_SUCCESSFUL(
            new LocaleString(
                    "command.support.registration.successful",
                    "&aSuccessfully registered %args2% for support!"
            )
    ),

    /**
     * Error during support registration.
     */
    SUPPORT_REGISTRATION_ERROR(
            new LocaleString(
                    "command.support.registration.error",
                    "&cAn error occurred while attempting to register %args2% for support."
            )
    ),

    /**
     * Error during support registration.
     */
    SUPPORT_REGISTRATION_ERROR_STATUS(
            new LocaleString(
                    "command.support.registration.error.status",
                    "&cAn error occurred while attempting to register %args2% for support - &7[%status_code%] %error_message%"
            )
    ),

    /**
     * Error during support confirmation URL retrieval.
     */
    SUPPORT_CONFIRMATION_ERROR(
            new LocaleString(
                    "command.support.confirmation.error",
                    "&cAn error occurred while attempting to generate a support confirmation URL. Check your logs for more details."
            )
    ),

    /**
     * Confirmation details
     */
    SUPPORT_CONFIRMATION(
            new LocaleList(
                    "command.support.confirmation.message",
                    Arrays.asList(
                            "",
                            "&8&m----- &aConfirm Support &8&m-----",
                            "&7You are about to confirm your support. To complete the confirmation you must use the link provided and &n&lread the update notes thoroughly.",
                            "",
                            "&c&lWARNING: &cIf you ask for assistance with something already stated in the update notes your support may be terminated indefinitely.",
                            "",
                            "{\"text\":\"Click here to confirm\",\"underlined\":true,\"color\":\"green\"," +
                            "\"hoverEvent\":{\"action\":\"show_text\",\"contents\":[{\"text\":\"Follow the link and read all of\\nthe update notes in order to\\nconfirm your support.\",\"color\":\"gray\"}]}," +
                            "\"clickEvent\":{\"action\":\"open_url\",\"value\":\"%support_confirmation_url%\"}}",
                            "&8&m-------------------------"
                    )
            )
    );

    /**
     * Set once per constant when the enum class initialises and never reassigned, so id and
     * default text stay fixed for the life of the program.
     */
    private final LocaleEntry entry;

    /**
     * Enum constructors are implicitly private, so the constants declared above are the only
     * instances that can exist.
     */
    CommandMessage(LocaleEntry entry) {
        // No null check is made here; every constant shown passes a newly created entry, so the
        // field is never null for them.
        this.entry = entry;
    }

    @Override
    public String getId() {
        // Delegates to the wrapped entry, so for example COMMAND_NO_PERMISSION reports
        // "command.no.permission" and COMMAND_NO_CONSOLE reports "command.no.console".
        return entry.getId();
    }

    /**
     * Not stored in a field: every constant returns the same registry-wide Locale rather than a
     * locale of its own.
     */
    @Override
    public Locale getLocale() {
        // Looked up on each call, so a change of the registry's locale is seen by all constants at
        // once, without rebuilding the enum.
        return CSRegistry.registry().locale();
    }

    /**
     * Gives callers the fallback text to use, together with the entry's key from getId.
     */
    @Override
    public LocaleEntry getDefaultEntry() {
        // Returns the very instance stored at construction, so repeated calls hand back the same
        // object rather than a new entry each time.
        return entry;
    }
}
