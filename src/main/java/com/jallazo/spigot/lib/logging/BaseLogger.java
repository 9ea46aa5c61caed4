package com.jallazo.spigot.lib.logging;

import com.jallazo.spigot.lib.placeholders.CSReplacer;
import com.jallazo.spigot.lib.placeholders.EmptyReplacer;

import java.util.logging.Level;

import org.bukkit.Bukkit;

/**
 * Logs through the Bukkit server logger as "[prefix] message". Placeholders are replaced only when
 * a caller passes rawMessage false.
 */
public class BaseLogger implements CSLogger
{

    /**
     * The logging prefix
     */
    private String prefix;

    /**
     * The replacer to use to replace message placeholders
     */
    private CSReplacer replacer;

    /**
     * Constructs a new {@link BaseLogger} with the specified logging prefix
     *
     * @param prefix The logging prefix
     */
    public BaseLogger(String prefix)
    {
        // Starts with an EmptyReplacer so getReplacer never returns null, even if setReplacer is
        // never called.
        this.replacer = new EmptyReplacer();
        this.prefix = prefix;
    }

    /**
     * Sets this loggers replacer to the one specified
     *
     * @param replacer The new replacer
     * @return This logger
     */
    public BaseLogger setReplacer(CSReplacer replacer)
    {
        // A null replacer is ignored, which keeps the current replacer in place.
        if (replacer == null)
        {
            return this;
        }

        this.replacer = replacer;

        return this;
    }

    /**
     * Sends a properly formatted message to console at log level Info
     *
     * @param message    The message
     * @param rawMessage true to keep placeholders, false to remove them if possible
     * @param args       (optional) Arguments to replace String identifiers
     */
    @Override
    public void infoDetailed(String message, boolean rawMessage, Object... args)
    {
        if (message == null)
        {
            return;
        }

        // Format arguments are applied before placeholder replacement. With no args the message is
        // not run through String.format, so a lone '%' is safe. With args, a literal '%' must be
        // written as "%%".
        message = args.length > 0 ? String.format(message, args) : message;

        message = rawMessage ? message : getReplacer().replace(message);

        Bukkit.getLogger().info(String.format("[%s] %s", prefix, message));
    }

    /**
     * Sends a properly formatted message to console at log level Warning
     *
     * @param message    The message
     * @param rawMessage true to keep placeholders, false to remove them if possible
     * @param args       (optional) Arguments to replace String identifiers
     */
    @Override
    public void warnDetailed(String message, boolean rawMessage, Object... args)
    {
        if (message == null)
        {
            return;
        }

        message = args.length > 0 ? String.format(message, args) : message;

        message = rawMessage ? message : getReplacer().replace(message);

        Bukkit.getLogger().warning(String.format("[%s] %s", prefix, message));
    }

    /**
     * Sends a properly formatted message to console at log level Error
     *
     * @param message    The message
     * @param exception  (optional, may be null) The exception to print a stack trace of
     * @param rawMessage true to keep placeholders, false to remove them if possible
     * @param args       (optional) Arguments to replace String identifiers
     */
    @Override
    public void errorDetailed(String message, Exception exception, boolean rawMessage, Object... args)
    {
        if (message == null)
        {
            return;
        }

        message = args.length > 0 ? String.format(message, args) : message;

        message = rawMessage ? message : getReplacer().replace(message);

        // The message is passed as an argument to the outer format, so any '%' left in it is
        // printed as-is.
        Bukkit.getLogger().severe(String.format("[%s] %s", prefix, message));

        if (exception != null)
        {
            // The stack trace goes to standard error through printStackTrace, not through the
            // Bukkit logger.
            exception.printStackTrace();
        }
    }

    /**
     * Logs a grouped message surrounded by dashes approximately 80 characters
     * in total length.
     * <p>
     * Ex. --------------------------[ message ]---------------------------
     *
     * @param level   The log level
     * @param message The message
     */
    @Override
    public void header(Level level, String message)
    {
        String finalString = "";

        // A null message throws here. Example: a 10-char message gives (78-10)/2 = 34 dashes per
        // side, so 34+14+34 = 82 chars. Past 78 chars the count is negative, and no dashes are
        // added.
        int dashCount = (78 - message.length()) / 2;

        for (int i = 0; i < dashCount; i++)
        {
            finalString += "-";
        }

        finalString += "[ " + message + " ]";

        for (int i = 0; i < dashCount; i++)
        {
            finalString += "-";
        }

        // 900 and 1000 are the int values of Level.WARNING and Level.SEVERE. Any other level,
        // including one between them, is logged as info.
        switch (level.intValue())
        {
            case 900:
                warn(finalString);
                break;
            case 1000:
                error(finalString);
                break;
            default:
                info(finalString);
                break;
        }
    }

    /**
     * Gets the {@link CSReplacer} for this logger
     *
     * @return The {@link CSReplacer} to use
     */
    protected CSReplacer getReplacer()
    {
        return this.replacer;
    }
}
