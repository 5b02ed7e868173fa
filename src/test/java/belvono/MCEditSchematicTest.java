/*
 * Tests the schematic reader and placer. It covers startup loading of all eight bundled
 * schematics, the skipping of a missing asset, refusal of non-Alpha files, stone in place of
 * unknown block names with ids widened by AddBlocks, chest contents taken from tile entities, and
 * the exact layout of one bundled schematic in a world. Small schematics are built in memory as
 * gzip-compressed NBT, so each case controls every field.
 */
package belvono;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MCEditSchematicTest {
    @TempDir
    Path folder;

    @BeforeEach
    void reset() {
        Host.reset();
    }

    @Test
    void commonSetupLoadsEverySchematic() {
        // Names and sizes appear in load order, written as width x height x length.
        assertEquals("DanTDM 5x6x5, Stampy 5x7x5, SSundee 6x6x5, SkyDoesMinecraft 5x6x6, PopularMMOs 5x7x5, "
                + "TinyTurtle 5x6x5, LittleLizard 6x6x5, TheAtlanticCraft 5x6x6", BelvoNo.schematics.stream()
                .map(s -> s.name + " " + s.width + "x" + s.height + "x" + s.length).collect(Collectors.joining(", ")));
        for (MCEditSchematic schematic : BelvoNo.schematics) {
            // The lookup map is keyed by the lower-cased name, which is how the command and
            // world-generation tests fetch schematics such as stampy.
            assertEquals(schematic, BelvoNo.schematicByName.get(schematic.name.toLowerCase()));
        }
        assertTrue(MCEditSchematic.modsRequired.containsAll(
                List.of("framedblocks", "malisisdoorsreborn", "railcraft", "chisel", "securitycraft", "bibliocraft")));
    }

    @Test
    void aMissingAssetIsLoggedAndSkipped() {
        // SCHEMATIC_NAMES is shared static state. The finally block must restore the first name,
        // or every later test would see a missing asset.
        BelvoNo.SCHEMATIC_NAMES[0] = "Nobody";
        try {
            List<String> log = Host.setup();
            assertTrue(log.contains("Missing schematic asset: /assets/belvono/Nobody.schematic"));
            // Seven of the eight names still load, so one bad asset does not stop the rest.
            assertEquals(7, log.stream().filter(line -> line.startsWith("Loaded YouTuber schematic")).count());
        } finally {
            BelvoNo.SCHEMATIC_NAMES[0] = "DanTDM";
        }
    }

    private static InputStream schematic(String materials, int width, int height, int length, String names, byte[] addBlocks,
            CompoundBinaryTag... tileEntities) {
        // Every block gets id 1 and data 0, so the BlockNames list, not the id, decides what each
        // block becomes.
        byte[] blocks = new byte[width * height * length];
        Arrays.fill(blocks, (byte) 1);
        CompoundBinaryTag.Builder tag = CompoundBinaryTag.builder().putString("Materials", materials)
                .putShort("Width", (short) width).putShort("Height", (short) height).putShort("Length", (short) length)
                .putByteArray("Blocks", blocks).putByteArray("Data", new byte[blocks.length])
                .putByteArray("BlockNames", names.getBytes(StandardCharsets.UTF_8))
                .put("TileEntities", ListBinaryTag.from(List.of(tileEntities)));
        // AddBlocks is written only when it is given, so the other cases exercise files without
        // it.
        if (addBlocks != null) {
            tag.putByteArray("AddBlocks", addBlocks);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            BinaryTagIO.writer().write(tag.build(), out, BinaryTagIO.Compression.GZIP);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Test
    void onlyAlphaSchematicsAreRead() {
        IOException refused = assertThrows(IOException.class,
                () -> new MCEditSchematic(schematic("Classic", 1, 1, 1, "minecraft:stone", null), "Classic"));
        assertEquals("Non-Alpha schematics are not supported", refused.getMessage());
    }

    @Test
    void unknownNamesBecomeStoneAndKeepTheirAddBlocksIds() {
        ServerLevel level = Host.world(folder, 1);
        // y 0: slab, unknown a; y 1: stone, unknown b. AddBlocks gives ids 0x101, 0x201, 0x301, 0x401.
        List<String> log = Host.log(() -> {
            try {
                // With width 2 and length 1, index 0 is (0, 0, 0), index 1 is (1, 0, 0), and
                // indexes 2 and 3 are the same columns at y 1. Byte 0x21 gives the first block its
                // low nibble 1 and the second its high nibble 2, so unknown_a gets id 0x201 = 513.
                // From 0x43, unknown_b gets 0x401 = 1025.
                new MCEditSchematic(schematic("Alpha", 2, 2, 1, "minecraft:oak_slab,test:unknown_a,minecraft:stone,test:unknown_b",
                        new byte[] {0x21, 0x43}), "Test").placeInWorld(level, 0, 0, 0, new Random(), null);
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        });
        assertTrue(log.contains("Could not resolve block name 'test:unknown_a', using stone instead of numeric id 513"));
        assertTrue(log.contains("Could not resolve block name 'test:unknown_b', using stone instead of numeric id 1025"));
        assertEquals(Host.block("stone"), Host.blockAt(level, 1, 0, 0));
        assertEquals(Host.block("stone"), Host.blockAt(level, 1, 1, 0));
        // The slab, the name that did resolve at y 0, is still placed.
        assertEquals(SlabType.TOP, level.m_8055_(new BlockPos(0, 0, 0)).m_61143_(SlabBlock.f_56353_));
    }

    @Test
    void aChestGetsTheItemsTheFileStoresForIt() throws IOException {
        ServerLevel level = Host.world(folder, 1);
        // Two diamonds in slot 4. The chest entry's x, y and z are relative to the schematic
        // origin.
        CompoundBinaryTag diamonds = CompoundBinaryTag.builder().putByte("Slot", (byte) 4).putString("id", "minecraft:diamond")
                .putByte("Count", (byte) 2).build();
        CompoundBinaryTag chest = CompoundBinaryTag.builder().putString("id", "Chest").putInt("x", 0).putInt("y", 1).putInt("z", 0)
                .put("Items", ListBinaryTag.from(List.of(diamonds))).build();
        new MCEditSchematic(schematic("Alpha", 1, 2, 1, "minecraft:stone,minecraft:chest", null, chest), "Test")
                .placeInWorld(level, 8, 0, 8, new Random(), null);
        assertEquals("2 minecraft:diamond", ((ChestBlockEntity) level.m_7702_(new BlockPos(8, 1, 8))).m_8020_(4).toString());
    }

    @Test
    void placingPutsEachBlockWhereTheFileSays() {
        ServerLevel level = Host.world(folder, 1);
        Host.set(level, 1, 2, 2, "stone"); // between the stairs and the wool of column (1, 2): cleared
        Host.set(level, 0, 3, 0, "stone"); // above the slab, the top of column (0, 0): kept
        // The origin is (0, 0, 0), so each position asserted below is also that block's position
        // inside the schematic.
        BelvoNo.schematicByName.get("dantdm").placeInWorld(level, 0, 0, 0, new Random(), null);

        assertEquals(Host.block("stone_bricks"), Host.blockAt(level, 4, 0, 4));
        assertEquals(Host.block("blue_wool"), Host.blockAt(level, 2, 1, 2));
        assertEquals(Host.block("air"), Host.blockAt(level, 1, 2, 2));
        assertEquals(Host.block("stone"), Host.blockAt(level, 0, 3, 0));
        // modded ladder, slab and stairs fall back to DanTDM's vanilla blocks
        for (int y = 1; y <= 3; y++) { // the ladder's gap at y 2 is filled
            BlockState ladder = level.m_8055_(new BlockPos(2, y, 4));
            assertEquals(Host.block("ladder"), ladder.m_60734_());
            assertEquals(Direction.SOUTH, ladder.m_61143_(LadderBlock.f_54337_));
        }
        BlockState slab = level.m_8055_(new BlockPos(0, 1, 0));
        assertEquals(Host.block("smooth_stone_slab"), slab.m_60734_());
        assertEquals(SlabType.BOTTOM, slab.m_61143_(SlabBlock.f_56353_));
        BlockState stairs = level.m_8055_(new BlockPos(1, 1, 2));
        assertEquals(Host.block("stone_brick_stairs"), stairs.m_60734_());
        assertEquals(Direction.EAST, stairs.m_61143_(StairBlock.f_56841_));
        // Each stair keeps its own facing: east at x 1 and west at x 3.
        assertEquals(Direction.WEST, level.m_8055_(new BlockPos(3, 1, 2)).m_61143_(StairBlock.f_56841_));

        BlockState chest = level.m_8055_(new BlockPos(3, 2, 1));
        assertEquals(Direction.NORTH, chest.m_61143_(ChestBlock.f_51478_));
        // The chest also gets its block entity, which the loot tests need in order to fill it.
        assertInstanceOf(ChestBlockEntity.class, level.m_7702_(new BlockPos(3, 2, 1)));
    }
}
