/*
 * Checks the two lookups used when a schematic names a block that may not exist: remapping legacy
 * names to current ids, and a vanilla replacement that depends on the structure.
 */
package belvono;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class SchematicFallbacksTest {
    @Test
    void legacyNamesAreRemappedAndOthersNormalised() {
        // Surrounding spaces are trimmed before the lookup, and a known legacy name maps to a
        // fixed new id, even in another namespace.
        assertEquals("framedblocks:framed_ladder", SchematicFallbacks.remapBlockName(" CarpentersBlocks:blockCarpentersLadder "));
        assertEquals("malisisdoorsreborn:rusty_ladder", SchematicFallbacks.remapBlockName("malisisdoors:rustyladder"));
        assertEquals("bibliocraft:fancy_iron_lantern", SchematicFallbacks.remapBlockName("bibliocraft:BiblioIronLamp"));
        assertEquals("railcraft:quarried_paver", SchematicFallbacks.remapBlockName("railcraft:brick.quarried"));
        assertEquals("minecraft:ladder", SchematicFallbacks.remapBlockName("witchery:leapinglily"));
        // A name with no mapping is only lower-cased. A blank string comes back untouched and null
        // stays null.
        assertEquals("somemod:fancy_block", SchematicFallbacks.remapBlockName("SomeMod:Fancy_Block"));
        assertEquals("   ", SchematicFallbacks.remapBlockName("   "));
        assertNull(SchematicFallbacks.remapBlockName(null));
    }

    @Test
    void fallbackDependsOnTheStructure() {
        // The same modded slab maps to a different vanilla slab for each structure. The structure
        // name is matched regardless of case, as littlelizard shows.
        assertEquals("minecraft:smooth_stone_slab", SchematicFallbacks.getVanillaFallback("Stampy", "railcraft:slab"));
        assertEquals("minecraft:quartz_slab", SchematicFallbacks.getVanillaFallback("SSundee", "railcraft:slab"));
        assertEquals("minecraft:ladder", SchematicFallbacks.getVanillaFallback("DanTDM", "CarpentersBlocks:blockCarpentersLadder"));
        assertEquals("minecraft:lantern", SchematicFallbacks.getVanillaFallback("littlelizard", "bibliocraft:lampiron"));
    }

    @Test
    void namesWithoutFallbackGiveNull() {
        // A name that has a fallback for one structure gives nothing for another, and an unknown
        // or null structure gives null rather than throwing.
        assertNull(SchematicFallbacks.getVanillaFallback("SSundee", "CarpentersBlocks:blockCarpentersLadder"));
        assertNull(SchematicFallbacks.getVanillaFallback("Stampy", "minecraft:stone"));
        assertNull(SchematicFallbacks.getVanillaFallback("Nobody", "railcraft:slab"));
        assertNull(SchematicFallbacks.getVanillaFallback(null, "railcraft:slab"));
    }
}
