/*
 * Declares the mod's Forge config spec and exposes typed getters over it. The static block builds
 * the spec in one pass: push opens a named section and pop closes it. This gives a worldgen
 * section and a lootcontrol section, with common, uncommon and rare nested inside lootcontrol.
 * Every define happens before SPEC = b.build(). Each getter calls get() on its ConfigValue at call
 * time rather than caching the value.
 */
package belvono;

import net.minecraftforge.common.ForgeConfigSpec;

public class YoutuberConfig {
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue GENERATE_ALL;
    public static final ForgeConfigSpec.BooleanValue GENERATE_OVERWORLD_ONLY;
    public static final ForgeConfigSpec.IntValue MIN_STRUCTURE_DISTANCE;
    public static final ForgeConfigSpec.DoubleValue ODDS;

    public static final ForgeConfigSpec.IntValue COMMON_ROLL_COUNT;
    public static final ForgeConfigSpec.DoubleValue COMMON_ODDS;
    public static final ForgeConfigSpec.IntValue UNCOMMON_ROLL_COUNT;
    public static final ForgeConfigSpec.DoubleValue UNCOMMON_ODDS;
    public static final ForgeConfigSpec.IntValue RARE_ROLL_COUNT;
    public static final ForgeConfigSpec.DoubleValue RARE_ODDS;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // The builder's section path works like a stack, so every push must be matched by a pop
        // before build, or later keys land under the wrong section.
        b.comment("Where and how often YouTuber statues spawn.").push("worldgen");

                // The two flags are separate entries and can both be true; the precedence stated
                // in the description is not applied by these getters.
                GENERATE_ALL = b
                        .comment("Generate in all dimensions. This overrides Overworld Only.")
                        .define("generateInAllDimensions", false);
                GENERATE_OVERWORLD_ONLY = b
                        .comment("Generate only in the overworld.")
                        .define("generateOverworldOnly", true);
                MIN_STRUCTURE_DISTANCE = b
                        .comment("Minimum distance between structures.")
                        .defineInRange("minimumStructureDistance", 200, 0, 10_000);
                // The default of 0.0115 is about 1.15 percent per chunk, inside the allowed 0 to
                // 0.05 range.
                ODDS = b
                        .comment("Chance that a structure will spawn in a chunk. Between 0 and 5% (0 and 0.05).")
                        .defineInRange("odds", 0.0115, 0.0, 0.05);
        b.pop();

        b.comment("How many dungeon-chest rolls each wool-rarity chest gets.").push("lootcontrol");

                // The common, uncommon and rare subsections reuse the keys rollCount and odds.
                // They stay distinct only because each pair is defined inside its own push, giving
                // paths such as lootcontrol.common.rollCount and lootcontrol.rare.rollCount.
                b.push("common");
                COMMON_ROLL_COUNT = b
                        .comment("How many times items are attempted to be added to common chests.")
                        .defineInRange("rollCount", 10, 0, 30);
                COMMON_ODDS = b
                        .comment("Chance that a common roll will be successful.")
                        .defineInRange("odds", 0.5, 0.0, 1.0);
                b.pop();

                b.push("uncommon");
                UNCOMMON_ROLL_COUNT = b
                        .comment("How many times items are attempted to be added to uncommon chests, on top of common rolls.")
                        .defineInRange("rollCount", 5, 0, 30);
                UNCOMMON_ODDS = b
                        .comment("Chance that an uncommon roll will be successful.")
                        .defineInRange("odds", 0.5, 0.0, 1.0);
                b.pop();

                b.push("rare");
                RARE_ROLL_COUNT = b
                        .comment("How many times items are attempted to be added to rare chests, on top of uncommon and common rolls.")
                        .defineInRange("rollCount", 3, 0, 30);
                RARE_ODDS = b
                        .comment("Chance that a rare roll will be successful.")
                        .defineInRange("odds", 0.85, 0.0, 1.0);
                b.pop();

        b.pop();

        // Only entries defined before this call belong to SPEC, so any new define has to be added
        // above it.
        SPEC = b.build();
    }

    public static boolean generateAll() {
        return GENERATE_ALL.get();
    }

    public static boolean generateOverworldOnly() {
        return GENERATE_OVERWORLD_ONLY.get();
    }

    public static int minStructureDistance() {
        return MIN_STRUCTURE_DISTANCE.get();
    }

    /**
     * The stored double is narrowed to float, so 0.0115 comes back as the nearest float rather
     * than exactly; the other odds getters narrow the same way.
     */
    public static float odds() {
        return ODDS.get().floatValue();
    }

    public static int commonRollCount() {
        return COMMON_ROLL_COUNT.get();
    }

    public static float commonOdds() {
        return COMMON_ODDS.get().floatValue();
    }

    public static int uncommonRollCount() {
        return UNCOMMON_ROLL_COUNT.get();
    }

    public static float uncommonOdds() {
        return UNCOMMON_ODDS.get().floatValue();
    }

    public static int rareRollCount() {
        return RARE_ROLL_COUNT.get();
    }

    public static float rareOdds() {
        return RARE_ODDS.get().floatValue();
    }
}
