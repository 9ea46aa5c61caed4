// Compile-only stand-in for WorldEdit 7's com.sk89q.worldedit.math.BlockVector3, declarations only.
package com.sk89q.worldedit.math;

public final class BlockVector3 {
    private BlockVector3() {
    }
}
