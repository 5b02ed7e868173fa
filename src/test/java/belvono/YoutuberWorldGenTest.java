/*
 * Tests when and where world generation places a schematic and how its chests are filled. ODDS is
 * set to 1 before each test, so every allowed chunk rolls a success. Tests then either load a
 * chunk and tick the server or call tryPlaceInChunk directly, and read the placed coordinates from
 * YoutuberWorldGen.structures. The last test fixes every roll count and odds to show which loot
 * bands each wool colour of chest draws from.
 */
package belvono;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class YoutuberWorldGenTest {
    @TempDir
    Path folder;

    @BeforeEach
    void reset() {
        Host.reset();
        YoutuberConfig.ODDS.set(1.0);
    }

    private static List<Coordinate> placed() {
        // Gives an empty list when nothing has been placed in this dimension yet, so size checks
        // work before the first placement.
        return YoutuberWorldGen.structures.getOrDefault(Level.f_46428_.m_135782_().hashCode(), List.of());
    }

    private static List<ChestBlockEntity> chests(Level level, int x, int z) {
        List<ChestBlockEntity> chests = new ArrayList<>();
        // Collects every block entity of the chunk that holds (x, z) and casts each one to a
        // chest.
        level.m_46745_(new BlockPos(x, 0, z)).blockEntities.values().forEach(entity -> chests.add((ChestBlockEntity) entity));
        return chests;
    }

    @Test
    void aLoadedChunkGetsAStructureWithFilledChestsOnTheNextTick() {
        ServerLevel level = Host.world(folder, 5);
        // Loading chunk (3, 4) places nothing by itself; the placement happens when the server
        // ticks.
        level.m_6325_(3, 4);
        assertTrue(placed().isEmpty());
        level.m_7654_().tickUntilIdle();
        assertEquals(1, placed().size());
        // Chunk (3, 4) starts at block (48, 64), and y -61 is the ground level, the same height as
        // the grass under the player in the command test.
        assertEquals(List.of(48, -61, 64), List.of(placed().get(0).getX(), placed().get(0).getY(), placed().get(0).getZ()));
        assertFalse(chests(level, 48, 64).isEmpty());
        for (ChestBlockEntity chest : chests(level, 48, 64)) {
            assertTrue(filledSlots(chest) > 0);
        }
    }

    @Test
    void aChunkIsTriedOnce() {
        // With no minimum distance, only the record of tried chunks can stop a second structure in
        // the same chunk.
        YoutuberConfig.MIN_STRUCTURE_DISTANCE.set(0);
        ServerLevel level = Host.world(folder, 5);
        // Getting the chunk loads it once, and this extra Load event for the same chunk must not
        // place a second structure.
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(level.m_6325_(3, 4), level));
        level.m_7654_().tickUntilIdle();
        assertEquals(1, placed().size());
    }

    @Test
    void noStructureCloserThanTheMinimumDistance() {
        ServerLevel level = Host.world(folder, 5);
        YoutuberWorldGen.tryPlaceInChunk(level, new Random(1), 0, 0);
        // Chunk (12, 0) starts 12 * 16 = 192 blocks from the first structure at the origin and is
        // refused. Chunk (13, 0), at 208, is allowed, so the default minimum lies between the two.
        assertFalse(YoutuberWorldGen.tryPlaceInChunk(level, new Random(1), 12, 0)); // 192 blocks from the first
        assertTrue(YoutuberWorldGen.tryPlaceInChunk(level, new Random(1), 13, 0)); // 208
        assertEquals(2, placed().size());
    }

    @Test
    void otherDimensionsOnlyWhenAllAreOn() {
        ServerLevel level = Host.world(folder, Host.NETHER, 5);
        // By default only the overworld gets structures, and GENERATE_ALL opens the nether to
        // them.
        assertFalse(YoutuberWorldGen.tryPlaceInChunk(level, new Random(1), 0, 0));
        YoutuberConfig.GENERATE_ALL.set(true);
        assertTrue(YoutuberWorldGen.tryPlaceInChunk(level, new Random(1), 0, 0));
    }

    @Test
    void noStructureAtOddsZero() {
        YoutuberConfig.ODDS.set(0.0);
        // Odds of 0 never succeed, even with no other structure nearby.
        assertFalse(YoutuberWorldGen.tryPlaceInChunk(Host.world(folder, 5), new Random(1), 0, 0));
    }

    @Test
    void theStructureSitsOnTheTopSolidBlockBelowPlants() {
        BelvoNo.schematics = List.of(BelvoNo.schematicByName.get("stampy")); // 5 x 5: the ground is read at (2, 2)
        ServerLevel level = Host.world(folder, 5);
        Host.set(level, 2, -60, 2, "stone");
        Host.set(level, 2, -59, 2, "oak_leaves");
        // Leaves, cactus and poppy above the stone are all passed over, so the structure takes the
        // stone's height of -60.
        Host.set(level, 2, -58, 2, "cactus");
        Host.set(level, 2, -57, 2, "poppy");
        assertTrue(YoutuberWorldGen.tryPlaceInChunk(level, new Random(1), 0, 0));
        assertEquals(-60, placed().get(0).getY());
    }

    private static int filledSlots(ChestBlockEntity chest) {
        int filled = 0;
        for (int slot = 0; slot < chest.m_6643_(); slot++) {
            // Counts the slots that are not empty.
            filled += chest.m_8020_(slot).m_41619_() ? 0 : 1;
        }
        return filled;
    }

    /** The stand-in's recipes make sticks, iron swords and buckets, which no loot gives. */
    private static boolean hasRecipeItem(ChestBlockEntity chest) {
        for (int slot = 0; slot < chest.m_6643_(); slot++) {
            ItemStack stack = chest.m_8020_(slot);
            if (stack.item == Items.STICK || stack.item == Items.IRON_SWORD || stack.item == Items.BUCKET) {
                return true;
            }
        }
        return false;
    }

    /** With only one band's rolls succeeding, which of a white, a light gray and a black wool chest fill up. */
    private void assertBand(ForgeConfigSpec.DoubleValue band, Boolean... filled) {
        // Each band check starts from the loaded config and empty structure collections, so the
        // three calls in the test do not affect each other.
        Host.reset();
        YoutuberConfig.ODDS.set(1.0);
        // A minimum distance of zero lets the second structure go 32 blocks from the first.
        YoutuberConfig.MIN_STRUCTURE_DISTANCE.set(0);
        for (ForgeConfigSpec.IntValue rolls : List.of(YoutuberConfig.COMMON_ROLL_COUNT, YoutuberConfig.UNCOMMON_ROLL_COUNT, YoutuberConfig.RARE_ROLL_COUNT)) {
            // Thirty rolls per band at odds 1 are expected to fill at least 12 slots of a chest
            // that draws on that band, while the bands at odds 0 add nothing.
            rolls.set(30);
        }
        for (ForgeConfigSpec.DoubleValue odds : List.of(YoutuberConfig.COMMON_ODDS, YoutuberConfig.UNCOMMON_ODDS, YoutuberConfig.RARE_ODDS)) {
            odds.set(0.0);
        }
        band.set(1.0);
        ServerLevel level = Host.world(folder, 5);
        BelvoNo.schematics = List.of(BelvoNo.schematicByName.get("stampy")); // white chest at (1, 1), black at (3, 1)
        YoutuberWorldGen.tryPlaceInChunk(level, new Random(1), 0, 0);
        BelvoNo.schematics = List.of(BelvoNo.schematicByName.get("popularmmos")); // light gray chest at (0, 1)
        // Chunk (2, 0) starts at x 32, so the light gray chest at relative (0, 1) is at (32, -59,
        // 1). The stampy chests are at x 1 and 3 of chunk (0, 0), two blocks above the ground at
        // -61.
        YoutuberWorldGen.tryPlaceInChunk(level, new Random(1), 2, 0);
        List<ChestBlockEntity> chests = List.of((ChestBlockEntity) level.m_7702_(new BlockPos(1, -59, 1)),
                (ChestBlockEntity) level.m_7702_(new BlockPos(32, -59, 1)), (ChestBlockEntity) level.m_7702_(new BlockPos(3, -59, 1)));
        assertEquals(Arrays.asList(filled), chests.stream().map(chest -> filledSlots(chest) >= 12).toList());
        // Only the black wool chest holds a crafted item, whichever band is switched on.
        assertEquals(List.of(false, false, true), chests.stream().map(YoutuberWorldGenTest::hasRecipeItem).toList());
    }

    @Test
    void chestsGetTheBandsOfTheirWoolColour() {
        // White chests draw only on the common band, light gray chests on common and uncommon, and
        // black chests on all three.
        assertBand(YoutuberConfig.COMMON_ODDS, true, true, true);
        assertBand(YoutuberConfig.UNCOMMON_ODDS, false, true, true);
        assertBand(YoutuberConfig.RARE_ODDS, false, false, true);
    }
}
