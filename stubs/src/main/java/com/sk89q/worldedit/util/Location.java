// Compile-only stand-in for WorldEdit 7's com.sk89q.worldedit.util.Location, declarations only.
package com.sk89q.worldedit.util;

public class Location {
    private Location() {
    }
}
