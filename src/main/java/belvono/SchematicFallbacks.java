/*
 * Normalizes block names read from schematics and, per structure, maps modded blocks to vanilla
 * substitutes. remapBlockName turns known legacy aliases into one current ID and otherwise
 * lowercases the trimmed name. getVanillaFallback runs a block name through remapBlockName and
 * looks the result up in the table for the named structure. The static table is filled once at
 * class load by add and only read afterwards. Its block keys are written in the form
 * remapBlockName produces, which lets a legacy alias find its vanilla substitute.
 */
package belvono;

import java.util.HashMap;
import java.util.Map;

/**
 * Name remapping for schematic block names, plus per-structure vanilla
 * fallbacks for modded blocks that don't resolve.
 */
public class SchematicFallbacks {

    /**
     * Outer key is a structure name and the inner map goes from a remapped modded block ID to a
     * vanilla block ID; getVanillaFallback lowercases the structure name before lookup, so outer
     * keys must be added in lowercase to be reachable.
     */
    private static final Map<String, Map<String, String>> STRUCTURE_FALLBACKS = new HashMap<>();

    static {
        // -------------------------------------------------------------------------
        // Ladders / lanterns
        // -------------------------------------------------------------------------
        add("dantdm",          "framedblocks:framed_ladder",  "minecraft:ladder");
        add("skydoesminecraft","framedblocks:framed_ladder",  "minecraft:ladder");
        add("stampy",          "malisisdoorsreborn:rusty_ladder", "minecraft:ladder");
        add("popularmmos",     "malisisdoorsreborn:rusty_ladder", "minecraft:ladder");
        add("popularmmos",     "bibliocraft:fancy_iron_lantern", "minecraft:lantern");
        add("littlelizard",    "bibliocraft:fancy_iron_lantern", "minecraft:lantern");

        // -------------------------------------------------------------------------
        // Chisel
        // -------------------------------------------------------------------------
        add("ssundee",         "chisel:antiblock/black", "minecraft:quartz_block");
        add("theatlanticcraft","chisel:antiblock/magenta", "minecraft:quartz_pillar");
        add("popularmmos",     "chisel:marblepillar/pillar", "minecraft:quartz_pillar");
        add("popularmmos",     "chisel:diorite/small_bricks", "minecraft:iron_block");
        add("littlelizard",    "chisel:limestone/tiles_small", "minecraft:stone_bricks");
        add("littlelizard",    "chisel:metals_uranium/bolted", "minecraft:green_terracotta");

        // -------------------------------------------------------------------------
        // Railcraft quarried stone
        // -------------------------------------------------------------------------
        add("stampy",          "railcraft:quarried_brick_slab",  "minecraft:smooth_stone_slab");
        add("dantdm",          "railcraft:quarried_brick_slab",  "minecraft:smooth_stone_slab");
        add("dantdm",          "railcraft:quarried_brick_stairs","minecraft:stone_brick_stairs");
        add("ssundee",         "railcraft:quarried_brick_slab",  "minecraft:quartz_slab");
        add("popularmmos",     "railcraft:quarried_brick_slab",  "minecraft:smooth_stone_slab");
        add("skydoesminecraft","railcraft:quarried_brick_slab",  "minecraft:quartz_slab");
        add("theatlanticcraft","railcraft:quarried_brick_slab",  "minecraft:quartz_slab");
        add("tinyturtle",      "railcraft:quarried_brick_slab",  "minecraft:stone_brick_slab");
        add("tinyturtle",      "railcraft:quarried_brick_stairs","minecraft:stone_brick_stairs");
        add("tinyturtle", "railcraft:quarried_paver", "minecraft:stone_bricks");

        // SecurityCraft
        add("popularmmos",     "securitycraft:reinforced_stone", "minecraft:stone_bricks");
        add("skydoesminecraft","securitycraft:reinforced_stone", "minecraft:stone_bricks");
    }

    /**
     * Creates the inner map the first time a structure is seen; a second call with the same
     * structure and modded name replaces the earlier vanilla value.
     */
    private static void add(String structure, String mod, String vanilla) {
        Map<String, String> map = STRUCTURE_FALLBACKS.get(structure);
        if (map == null) {
            map = new HashMap<>();
            STRUCTURE_FALLBACKS.put(structure, map);
        }
        map.put(mod, vanilla);
    }

    /**
     * Resolves legacy block names to the registry ID they map to now.
     * Names without a mapping are returned trimmed and lowercased; null or
     * blank input is returned unchanged.
     *
     * <p>Matching is on the lowercased and trimmed input.
     */
    public static String remapBlockName(String name) {
        if (name == null || name.isEmpty()) return name;
        String trimmed = name.trim();
        if (trimmed.isEmpty()) return name;
        // Each alias below is compared against the whole lowercased name and the first match
        // returns, so only exact forms are rewritten: "chisel:antiblock" becomes
        // "chisel:antiblock/white", but "Chisel:Antiblock/Black" is not an alias and only has its
        // case changed by the generic step.
        String lower = trimmed.toLowerCase();

        // Carpenter's Blocks ladder
        if ("carpentersblocks:blockcarpentersladder".equals(lower) ||
            "carpentersblocks:ladder".equals(lower)) {
            return "framedblocks:framed_ladder";
        }
        // BiblioCraft lamps
        if ("bibliocraft:biblioironlamp".equals(lower) ||
            "bibliocraft:lampiron".equals(lower) ||
            "bibliocraft:fancy_iron_lamp".equals(lower)) {
            return "bibliocraft:fancy_iron_lantern";
        }
        if ("bibliocraft:bibliogoldlamp".equals(lower) ||
            "bibliocraft:lampgold".equals(lower) ||
            "bibliocraft:fancy_gold_lamp".equals(lower)) {
            return "bibliocraft:fancy_gold_lantern";
        }
        // MalisisDoors rusty ladder
        if ("malisisdoors:rustyladder".equals(lower) ||
            "malisisdoors:rusty_ladder".equals(lower) ||
            "malisisdoorsreborn:rustyladder".equals(lower)) {
            return "malisisdoorsreborn:rusty_ladder";
        }
        // SecurityCraft
        if ("securitycraft:reinforcedstone".equals(lower)) {
            return "securitycraft:reinforced_stone";
        }
        // Railcraft quarried stone — variants
        if ("railcraft:slab".equals(lower) ||
            "railcraft:quarried_slab".equals(lower)) {
            return "railcraft:quarried_brick_slab";
        }
        if ("railcraft:stair".equals(lower)) {
            return "railcraft:quarried_brick_stairs";
        }
        // Witchery
        if ("witchery:leapinglily".equals(lower) ||
            "witchery:leaping_lily".equals(lower)) {
            // Leaping lily names map straight to a vanilla ID rather than to a modded one, so they
            // need no per-structure fallback entry.
            return "minecraft:ladder";
        }
        // Chisel "antiblock"
        if ("chisel:antiblock".equals(lower)) {
            return "chisel:antiblock/white";
        }
        // Chisel aliases (diorite, limestone, marblepillar, uranium)
        if ("chisel:diorite".equals(lower) || "chisel:diorite/raw".equals(lower)) {
            return "chisel:diorite/small_bricks";
        }
        if ("chisel:limestone".equals(lower) || "chisel:limestone/raw".equals(lower)) {
            return "chisel:limestone/tiles_small";
        }
        if ("chisel:marblepillar".equals(lower) ||
            "chisel:marble_pillar".equals(lower) ||
            "chisel:marble/pillar".equals(lower)) {
            return "chisel:marblepillar/pillar";
        }
        if ("chisel:blockuranium".equals(lower) || "chisel:uraniumblock".equals(lower)) {
            return "chisel:metals_uranium/bolted";
        }
        // Railcraft quarried stone — plain block
        if ("railcraft:brick.quarried".equals(lower) ||
            "railcraft:brick_quarried".equals(lower) ||
            "railcraft:quarried".equals(lower)) {
            return "railcraft:quarried_paver";
        }

        // Generic normalization: any "Mod:UpperCase" input becomes "mod:lowercase".
        int colon = trimmed.indexOf(':');
        // A name whose first colon follows at least one character is rebuilt as the lowercased mod
        // ID, a colon and the lowercased path; a name with no colon or a leading colon, such as
        // "Stone", falls through to the lowercased trimmed name "stone".
        if (colon > 0) {
            String modid = trimmed.substring(0, colon).toLowerCase();
            String path = trimmed.substring(colon + 1).toLowerCase();
            return modid + ":" + path;
        }
        return lower;
    }

    /**
     * Returns a vanilla-block fallback for the given structure + block name combo,
     * or null if none applies.
     */
    public static String getVanillaFallback(String structureName, String blockName) {
        // A null structure or block name yields null instead of throwing.
        if (structureName == null || blockName == null) return null;
        Map<String, String> map = STRUCTURE_FALLBACKS.get(structureName.toLowerCase());
        if (map == null) return null;
        // The remapped name is tried first so legacy aliases hit the table: for a structure whose
        // inner map holds "chisel:marblepillar/pillar", the block name "Chisel:Marble_Pillar"
        // remaps to that key and returns its vanilla value.
        String remapped = remapBlockName(blockName);
        String result = map.get(remapped);
        if (result != null) return result;
        // The second try uses the raw name lowercased but not trimmed, for table keys that differ
        // from the remapped form; null comes back when neither lookup matches.
        return map.get(blockName.toLowerCase());
    }
}
