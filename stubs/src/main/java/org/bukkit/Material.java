// Stand-in for the Bukkit API type org.bukkit.Material (a plain replacement written from its callers, see README).
package org.bukkit;

public enum Material {
    AIR, STONE, GRASS, DIRT, COBBLESTONE, WOOD, SAPLING, BEDROCK, SAND, GRAVEL, GOLD_ORE, IRON_ORE, COAL_ORE, LOG,
    LEAVES, GLASS, WOOL, GOLD_BLOCK, IRON_BLOCK, TNT, BOOKSHELF, OBSIDIAN, TORCH, CHEST, DIAMOND_BLOCK, WORKBENCH,
    FURNACE, SIGN, LADDER, STONE_BUTTON, SNOW, ICE, CACTUS, PUMPKIN, NETHERRACK, GLOWSTONE, STAINED_GLASS,
    STAINED_GLASS_PANE, THIN_GLASS, EMERALD_BLOCK, BEACON, REDSTONE_BLOCK, HOPPER, ENDER_CHEST, ANVIL, BARRIER,
    IRON_SPADE, IRON_PICKAXE, IRON_AXE, APPLE, BOW, ARROW, COAL, DIAMOND, IRON_INGOT, GOLD_INGOT, IRON_SWORD,
    WOOD_SWORD, STONE_SWORD, DIAMOND_SWORD, DIAMOND_PICKAXE, DIAMOND_AXE, GOLD_SWORD, STICK, BOWL, STRING,
    FEATHER, BREAD, DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS, DIAMOND_BOOTS, GOLDEN_APPLE,
    PAINTING, BUCKET, WATER_BUCKET, LAVA_BUCKET, REDSTONE, SNOW_BALL, LEATHER, PAPER, BOOK, SLIME_BALL, EGG,
    COMPASS, WATCH, GLOWSTONE_DUST, RAW_FISH, INK_SACK, BONE, SUGAR, CAKE, BED, COOKIE, MAP, SHEARS, MELON,
    COOKED_BEEF, ROTTEN_FLESH, ENDER_PEARL, BLAZE_ROD, GHAST_TEAR, GOLD_NUGGET, NETHER_STALK, POTION,
    GLASS_BOTTLE, SPIDER_EYE, BLAZE_POWDER, MAGMA_CREAM, BREWING_STAND_ITEM, EYE_OF_ENDER, EXP_BOTTLE,
    FIREBALL, BOOK_AND_QUILL, WRITTEN_BOOK, EMERALD, ITEM_FRAME, FLOWER_POT_ITEM, CARROT_ITEM, POTATO_ITEM,
    BAKED_POTATO, EMPTY_MAP, SKULL_ITEM, NETHER_STAR, PUMPKIN_PIE, FIREWORK, ENCHANTED_BOOK, QUARTZ, NAME_TAG,
    IRON_BARDING, GOLD_BARDING, DIAMOND_BARDING, LEASH, SPLASH_POTION, LINGERING_POTION, ELYTRA, SHIELD,
    GOLD_RECORD, GREEN_RECORD;

    /** Looks a material up by its name, ignoring case and turning spaces into underscores; null if unknown. */
    public static Material matchMaterial(String name) {
        if (name == null) {
            return null;
        }
        try {
            return valueOf(name.trim().toUpperCase(java.util.Locale.ROOT).replaceFirst("^MINECRAFT:", "").replaceAll("\\s+", "_"));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }
}
