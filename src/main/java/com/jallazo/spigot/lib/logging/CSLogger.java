/*
 * Declares the logging contract used by the loggers in this package. Every convenience overload
 * forwards to infoDetailed, warnDetailed or errorDetailed with rawMessage set to true, so text
 * logged through info, warn or error keeps its placeholders. Placeholder replacement happens only
 * when a detailed method is called directly with false.
 */
package com.jallazo.spigot.lib.logging;

import java.util.logging.Level;

public interface CSLogger
{
    default void info(String message)
    {
        infoDetailed(message, true);
    }

    default void info(String message, Object... args)
    {
        infoDetailed(message, true, args);
    }

    void infoDetailed(String message, boolean rawMessage, Object... args);

    default void warn(String message)
    {
        warnDetailed(message, true);
    }

    default void warn(String message, Object... args)
    {
        warnDetailed(message, true, args);
    }

    void warnDetailed(String message, boolean rawMessage, Object... args);

    default void error(String message)
    {
        // Overloads without an exception pass null, which errorDetailed treats as no stack trace.
        errorDetailed(message, null, true);
    }

    default void error(String message, Object... args)
    {
        errorDetailed(message, null, true, args);
    }

    default void error(String message, Exception exception)
    {
        errorDetailed(message, exception, true);
    }

    default void error(String message, Exception exception, Object... args)
    {
        errorDetailed(message, exception, true, args);
    }

    void errorDetailed(String message, Exception exception, boolean rawMessage, Object... args);

    void header(Level level, String message);
}
