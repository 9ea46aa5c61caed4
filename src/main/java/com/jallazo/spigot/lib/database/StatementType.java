/*
 * Statement kinds; each name, lowercased, is the config key StatementMap reads.
 */
package com.jallazo.spigot.lib.database;

public enum StatementType {

    CREATE,
    DROP,
    SELECT,
    INSERT,
    DELETE,

}
