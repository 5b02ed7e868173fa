/*
 * Loads an MCEdit schematic in the Alpha format from NBT into per-cell arrays and builds it into a
 * level at a given origin. The constructor fills ids, data nibbles and remapped names in y, z, x
 * order, keeps the stored block entity tags, and then computes each column's vertical span of
 * non-air cells. Every block is chosen by name through the Forge registry and SchematicFallbacks,
 * while legacy meta and schematic neighbours decide facing, slab and stair halves, axes and
 * hanging. placeInWorld runs a fixed chain: two placement passes, ladder gap filling, block entity
 * creation, neighbour calls, fragile re-placement, relighting with chunk resends, and chest
 * filling. The static modsRequired and warned-name sets are shared by all instances.
 */
package belvono;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.protocol.game.ClientboundLevelChunkWithLightPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ThreadedLevelLightEngine;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.RedStoneWireBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.TripWireHookBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraftforge.registries.ForgeRegistries;

public class MCEditSchematic {
    /**
     * Schematic file name; besides labelling, it is passed to
     * SchematicFallbacks.getVanillaFallback, so fallbacks can differ from file to file.
     */
    public String name;
    /**
     * Dimensions read as NBT shorts; every per-cell array is indexed [x][y][z] within these
     * bounds.
     */
    public short width, height, length;
    /**
     * Numeric ids with the AddBlocks bits merged in; they appear only in the unresolved-name
     * warning, and block choice always goes through blockNames.
     */
    private int[][][] blocks;
    /**
     * Low four bits of the Data byte per cell, read as legacy facing, half, axis, vine sides or
     * wool colour depending on the block.
     */
    private int[][][] meta;
    /**
     * Names after SchematicFallbacks.remapBlockName; a cell stays null when the BlockNames tag is
     * absent or shorter than the cell count.
     */
    private String[][][] blockNames;
    private boolean hasBlockNames;
    
    /**
     * Per column, the lowest and highest y holding a non-air block; columns with no such block
     * keep height and -1.
     */
    private int[][] columnMinY, columnMaxY;
    private boolean[][] columnHasSolid;
    
    /**
     * Stored block entity tags, matched to cells by their schematic-local x, y, z; null when the
     * tag is missing.
     */
    private ListTag tileEntities;
    
    /**
     * Shared by all instances and never cleared: it collects every namespace seen in any loaded
     * schematic's names, minecraft included.
     */
    public static Set<String> modsRequired = new HashSet<>();
    /**
     * Names already warned about, so each unresolved name is logged once per process rather than
     * once per cell or schematic.
     */
    private static final Set<String> WARNED_BLOCK_NAMES = new HashSet<>();

    /**
     * Ordered like the legacy wool colour nibble, so position i is the value woolColorAt returns
     * for that colour prefix.
     */
    private static final String[] DYE_COLORS = {
        "white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
        "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"
    };
    
    /**
     * Throws IOException for any Materials value other than Alpha, before any array is allocated.
     * Arrays are sized from the header, so Blocks and Data must hold at least width*height*length
     * bytes, or the loop throws ArrayIndexOutOfBoundsException.
     */
    public MCEditSchematic(InputStream is, String fileName) throws IOException {
        this.name = fileName;
        CompoundTag root = NbtIo.m_128939_(is);

        String format = root.m_128461_("Materials");
        if (!"Alpha".equals(format)) {
            throw new IOException("Non-Alpha schematics are not supported");
        }

        width = root.m_128448_("Width");
        height = root.m_128448_("Height");
        length = root.m_128448_("Length");

        blocks = new int[width][height][length];
        meta = new int[width][height][length];
        blockNames = new String[width][height][length];

        byte[] buf = root.m_128463_("Blocks");
        byte[] data = root.m_128463_("Data");
        // Tag type 7 is the NBT byte array; AddBlocks packs a 4-bit high part for two cells into
        // each byte.
        byte[] addBlocks = root.m_128425_("AddBlocks", 7) ? root.m_128463_("AddBlocks") : null;
        
        String[] names = null;
        // BlockNames is a UTF-8 byte array of comma-separated names in the same cell order as
        // Blocks; the -1 limit keeps trailing empty entries so positions stay aligned.
        if (root.m_128425_("BlockNames", 7)) {
            String namesString = new String(root.m_128463_("BlockNames"), "UTF-8");
            names = namesString.split(",", -1);
            hasBlockNames = names.length > 0;
        }

        // The index runs y outermost, then z, then x, so index = (y*length + z)*width + x; with
        // width 4 and length 3, cell x=1, y=2, z=1 is index 29.
        int index = 0;
        for (int y = 0; y < height; y++) {
            for (int z = 0; z < length; z++) {
                for (int x = 0; x < width; x++) {
                    int blockId = buf[index] & 0xFF;
                    // Even indices take the low nibble of byte index/2 and odd ones the high
                    // nibble, both landing in bits 8 to 11. Example: index 5 with Blocks byte 0x12
                    // and AddBlocks[2] = 0x30 gives 0x12 | (0x30 << 4) = 0x312.
                    if (addBlocks != null && (index >> 1) < addBlocks.length) {
                        if ((index & 1) == 0) {
                            blockId |= (addBlocks[index >> 1] & 0x0F) << 8;
                        } else {
                            blockId |= (addBlocks[index >> 1] & 0xF0) << 4;
                        }
                    }
                    blocks[x][y][z] = blockId;
                    
                    meta[x][y][z] = data[index] & 0x0F;
                    
                    // Cells past the end of the name list stay null, and resolveBlock then treats
                    // them as air.
                    if (names != null && index < names.length) {
                        blockNames[x][y][z] = SchematicFallbacks.remapBlockName(names[index].trim());
                        // Record the mod namespace this block comes from
                        String blockName = blockNames[x][y][z];
                        if (blockName.contains(":")) {
                            modsRequired.add(blockName.split(":")[0]);
                        }
                    }
                    index++;
                }
            }
        }

        // Type 9 is an NBT list; its elements are read as compound tags, type 10.
        if (root.m_128425_("TileEntities", 9))
            tileEntities = root.m_128437_("TileEntities", 10);
            
        // Runs last because it resolves every cell by name, which needs blockNames filled first.
        computeColumnBounds();
    }

    /**
     * One scan per (x, z) column over resolved blocks. Example: a column with non-air cells at y=1
     * and y=4 gets min 1 and max 4; air between them is later written, while air at y=0 or above
     * y=4 is not.
     */
    private void computeColumnBounds() {
        columnMinY = new int[width][length];
        columnMaxY = new int[width][length];
        columnHasSolid = new boolean[width][length];
        
        for (int x = 0; x < width; x++) {
            for (int z = 0; z < length; z++) {
                columnMinY[x][z] = height;
                columnMaxY[x][z] = -1;
                for (int y = 0; y < height; y++) {
                    if (!isSchematicAir(x, y, z)) {
                        columnHasSolid[x][z] = true;
                        if (y < columnMinY[x][z])
                            columnMinY[x][z] = y;
                        if (y > columnMaxY[x][z])
                            columnMaxY[x][z] = y;
                    }
                }
            }
        }
    }
    
    /**
     * Null or air after name resolution; unresolved names resolve to stone and so count as solid.
     */
    private boolean isSchematicAir(int x, int y, int z) {
        Block block = resolveBlock(x, y, z);
        return block == null || block == Blocks.f_50016_;
    }
    
    /**
     * Decides whether a schematic air cell overwrites the world: only inside its column's solid
     * span, so terrain below the lowest and above the highest block is left alone, and fully empty
     * columns are never cleared.
     */
    private boolean shouldClearAir(int x, int y, int z) {
        if (!columnHasSolid[x][z]) {
            return false;
        }
        return y >= columnMinY[x][z] && y <= columnMaxY[x][z];
    }

    /**
     * Attached blocks such as ladders, torches, levers, buttons, plates, pots, redstone wire and
     * vines go into the second pass of placeInWorld, after the first pass has set the blocks they
     * rest on.
     */
    private boolean requiresDeferredPlacement(int x, int y, int z, Block block) {
        if (block == null || block == Blocks.f_50016_)
            return false;

        if (block instanceof LadderBlock) return true;
        if (block instanceof TorchBlock) return true;
        if (block instanceof LanternBlock) return true;
        if (block instanceof LeverBlock) return true;
        if (block instanceof ButtonBlock) return true;
        if (block instanceof TripWireHookBlock) return true;
        if (block instanceof FlowerPotBlock) return true;
        if (block instanceof RedStoneWireBlock) return true;
        if (block instanceof VineBlock) return true;
        if (block instanceof PressurePlateBlock) return true;

        // Name substrings catch blocks in other namespaces that play these roles without the
        // vanilla classes; lamp matches any name containing it.
        String blockName = blockNames[x][y][z];
        if (blockName != null) {
            String lower = blockName.toLowerCase();
            if (lower.contains("ladder") || lower.contains("torch") || lower.contains("lantern") ||
                    lower.contains("lamp") || lower.contains("lever") || lower.contains("button") ||
                    lower.contains("pressure_plate") || lower.contains("flowerpot") || lower.contains("flower_pot") ||
                    lower.contains("vine")) {
                return true;
            }
        }

        return false;
    }
    
    /**
     * x, y, z are the world origin and bx, by, bz the schematic cell; the world position is their
     * sum. Air is written only where shouldClearAir allows, and any other block gets its state
     * from getPlacementState.
     */
    private void placeBlockAt(Level world, int x, int y, int z, int bx, int by, int bz, Block block) {
        int wx = x + bx;
        int wy = y + by;
        int wz = z + bz;
        
        if (!ensureChunkLoaded(world, wx, wy, wz)) {
            return;
        }
        if (block == Blocks.f_50016_) {
            if (!shouldClearAir(bx, by, bz)) {
                return;
            }
            setBlockFast(world, wx, wy, wz, Blocks.f_50016_.m_49966_());
            return;
        }

        BlockState state = getPlacementState(bx, by, bz, block);
        setBlockFast(world, wx, wy, wz, state);
    }
    
    /**
     * Returns true only when the stored state changed. Positions past 30,000,000 horizontally or
     * outside the level's height are refused. The write goes through LevelChunk rather than Level,
     * so neighbour calls and relighting are left to notifyPlacedBlocks and relightStructure.
     */
    private boolean setBlockFast(Level world, int x, int y, int z, BlockState state) {
        if (x < -30000000 || z < -30000000 || x >= 30000000 || z >= 30000000) {
            return false;
        }
        if (y < world.m_141937_() || y >= world.m_151558_()) {
            return false;
        }
        if (!ensureChunkLoaded(world, x, y, z))
            return false;

        LevelChunk chunk = world.m_6325_(x >> 4, z >> 4);
        BlockPos pos = new BlockPos(x, y, z);
        BlockState old = chunk.m_8055_(pos);
        // The same state instance means there is nothing to write, and the chunk is not flagged in
        // that case.
        if (old == state)
            return false;

        BlockState actualOld = chunk.m_6978_(pos, state, false);
        // A null result from the chunk setter counts as no change.
        if (actualOld == null)
            return false;

        chunk.m_8092_(true);
        return true;
    }
    
    /**
     * A separate pass over every cell to build block entities. Cells on a vanilla fallback are
     * skipped, so data stored for the named block is not loaded into its substitute.
     */
    private void ensurePlacedTileEntities(Level world, int x, int y, int z) {
        for (int bx = 0; bx < width; bx++) {
            for (int by = 0; by < height; by++) {
                for (int bz = 0; bz < length; bz++) {
                    if (isUsingVanillaFallback(bx, by, bz))
                        continue;

                    Block block = resolveBlock(bx, by, bz);
                    if (block == null || block == Blocks.f_50016_)
                        continue;

                    BlockState state = getPlacementState(bx, by, bz, block);
                    if (!state.m_155947_())
                        continue;

                    int wx = x + bx;
                    int wy = y + by;
                    int wz = z + bz;
                    if (!ensureChunkLoaded(world, wx, wy, wz))
                        continue;

                    BlockPos pos = new BlockPos(wx, wy, wz);
                    world.m_46747_(pos);
                    if (block instanceof EntityBlock) {
                        BlockEntity blockEntity = ((EntityBlock) block).m_142194_(pos, state);
                        if (blockEntity != null) {
                            blockEntity.m_142339_(world);
                            // The tag starts empty; a stored tag whose schematic-local x, y, z
                            // match this cell replaces it, and when several match, the last one
                            // wins. The search runs over the whole list for each cell.
                            CompoundTag tag = new CompoundTag();
                            // Start from the data the schematic stores for this block, by its position in the schematic
                            for (int i = 0; tileEntities != null && i < tileEntities.size(); i++) {
                                CompoundTag stored = tileEntities.m_128728_(i);
                                if (stored.m_128451_("x") == bx && stored.m_128451_("y") == by && stored.m_128451_("z") == bz) {
                                    tag = stored.m_6426_();
                                }
                            }
                            // The id and x, y, z are then overwritten, so the stored tag's
                            // schematic-local coordinates never reach the entity.
                            ResourceLocation entityId = ForgeRegistries.BLOCK_ENTITY_TYPES
                                    .getKey(blockEntity.m_58903_());
                            if (entityId != null) {
                                tag.m_128359_("id", entityId.toString());
                            }
                            tag.m_128405_("x", pos.m_123341_());
                            tag.m_128405_("y", pos.m_123342_());
                            tag.m_128405_("z", pos.m_123343_());
                            // A failing load only logs a warning; the entity is still added to the
                            // level afterwards, in whatever state it has.
                            try {
                                blockEntity.m_142466_(tag);
                            } catch (Throwable t) {
                                BelvoNo.LOGGER.warn("Failed to initialize tile entity {} at {}, {}, {}",
                                        blockEntity.getClass().getName(), pos.m_123341_(), pos.m_123342_(),
                                        pos.m_123343_(), t);
                            }
                            world.m_151523_(blockEntity);
                        }
                    }
                }
            }
        }
    }

    /**
     * False outside the level's height range; otherwise true only when both the chunk column at
     * x>>4, z>>4 and the position pass the level's checks.
     */
    private boolean ensureChunkLoaded(Level world, int x, int y, int z) {
        if (y < world.m_141937_() || y >= world.m_151558_()) {
            return false;
        }

        BlockPos pos = new BlockPos(x, y, z);
        return world.m_7232_(x >> 4, z >> 4) && world.m_46749_(pos);
    }

    /**
     * Requests every chunk the footprint spans before any block is written. The shift floors, so x
     * = -5 with width 20 covers x -5 to 14, which is chunks -1 to 0.
     */
    private void preloadStructureChunks(Level world, int x, int z) {
        int minChunkX = x >> 4;
        int maxChunkX = (x + width - 1) >> 4;
        int minChunkZ = z >> 4;
        int maxChunkZ = (z + length - 1) >> 4;

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                world.m_6325_(chunkX, chunkZ);
            }
        }
    }

    /**
     * Runs only on a server level. Light is checked at every position of the footprint grown by
     * one block on each side; columns in chunks that fail the loaded check are skipped.
     */
    private void relightStructure(Level world, int x, int y, int z) {
        if (world.f_46443_ || !(world instanceof ServerLevel))
            return;

        ServerLevel serverWorld = (ServerLevel) world;
        LevelLightEngine lightEngine = serverWorld.m_5518_();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        // y - 1 and y + height pad the structure's rows y to y + height - 1 by one block below and
        // above, clamped to the level's height.
        int minY = Math.max(y - 1, world.m_141937_());
        int maxY = Math.min(y + height, world.m_151558_() - 1);

        for (int bx = -1; bx <= width; bx++) {
            for (int bz = -1; bz <= length; bz++) {
                int wx = x + bx;
                int wz = z + bz;
                if (!world.m_7232_(wx >> 4, wz >> 4))
                    continue;

                for (int wy = minY; wy <= maxY; wy++) {
                    lightEngine.m_7174_(pos.m_122178_(wx, wy, wz));
                }
            }
        }

        if (lightEngine instanceof ThreadedLevelLightEngine) {
            ((ThreadedLevelLightEngine) lightEngine).m_9409_();
        }

        // Chunks are sent to players now and again two server ticks later; the delayed send runs
        // only if m_130010_ still returns true at that time.
        syncStructureChunks(serverWorld, x, z);
        int resendTick = serverWorld.m_7654_().m_129921_() + 2;
        serverWorld.m_7654_().m_6937_(new TickTask(resendTick, () -> {
            if (serverWorld.m_7654_().m_130010_()) {
                syncStructureChunks(serverWorld, x, z);
            }
        }));
    }

    /**
     * Uses the same one-block padding as relightStructure. Example: x = 16 with width 16 spans x
     * 15 to 32, which is chunks 0 to 2.
     */
    private void syncStructureChunks(ServerLevel serverWorld, int x, int z) {
        int minChunkX = (x - 1) >> 4;
        int maxChunkX = (x + width) >> 4;
        int minChunkZ = (z - 1) >> 4;
        int maxChunkZ = (z + length) >> 4;

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                if (!serverWorld.m_7232_(chunkX, chunkZ))
                    continue;

                LevelChunk chunk = serverWorld.m_6325_(chunkX, chunkZ);
                chunk.m_8092_(true);
                sendChunkToWatchers(serverWorld, chunk);
            }
        }
    }

    /**
     * Builds one chunk packet carrying current light data and sends it to each player from m_6907_
     * whose level is this one.
     */
    private void sendChunkToWatchers(ServerLevel serverWorld, LevelChunk chunk) {
        ClientboundLevelChunkWithLightPacket packet = new ClientboundLevelChunkWithLightPacket(chunk,
                serverWorld.m_5518_(), null, null);
        for (ServerPlayer player : serverWorld.m_6907_()) {
            if (player.m_9236_() == serverWorld) {
                player.f_8906_.m_9829_(packet);
            }
        }
    }
    
    private boolean inSchematicBounds(int x, int y, int z) {
        return x >= 0 && y >= 0 && z >= 0 && x < width && y < height && z < length;
    }
    
    /**
     * Decides whether a cell can carry attachments and whether slabs and lanterns treat it as
     * filled. Outside the schematic the answer is always false, so world terrain never counts.
     * Air, partial shapes, ladder-like cells and names with these substrings are excluded; any
     * other block is decided by its default state's m_60815_, not by its placed state.
     */
    private boolean isSchematicOpaque(int x, int y, int z) {
        if (!inSchematicBounds(x, y, z))
            return false;

        Block block = resolveBlock(x, y, z);
        if (block == null || block == Blocks.f_50016_)
            return false;
        if (block instanceof SlabBlock)
            return false;
        if (block instanceof LadderBlock)
            return false;
        if (block instanceof TorchBlock)
            return false;
        if (block instanceof LanternBlock)
            return false;
        if (block instanceof StairBlock)
            return false;

        if (isLadderLike(x, y, z, block))
            return false;

        String blockName = blockNames[x][y][z];
        if (blockName != null) {
            String lower = blockName.toLowerCase();
            if (lower.contains("slab") || lower.contains("ladder") || lower.contains("torch") ||
                    lower.contains("lantern") || lower.contains("chest") || lower.contains("vine") ||
                    lower.contains("carpet")) {
                return false;
            }
        }

        return block.m_49966_().m_60815_();
    }

    /**
     * Top half only when the cell above is opaque and the one below is not or lies outside the
     * schematic. Example: stone above and air below gives TOP; stone on both sides gives BOTTOM.
     */
    private boolean isTopSlab(int x, int y, int z) {
        boolean emptyAbove = y + 1 >= height || !isSchematicOpaque(x, y + 1, z);
        boolean emptyBelow = y <= 0 || !isSchematicOpaque(x, y - 1, z);
        return !emptyAbove && emptyBelow;
    }
    
    private boolean isSupportBlock(int x, int y, int z) {
        return isSchematicOpaque(x, y, z);
    }

    /**
     * Legacy ladder meta for the first opaque neighbour, checked in the order z+1, z-1, x+1, x-1,
     * and 2 when there is none. Through facingFromVanillaLadderMeta the ladder faces away from its
     * support; for example, support at z+1 gives 2, which is NORTH.
     */
    private int ladderMetaAt(int x, int y, int z) {
        if (isSupportBlock(x, y, z + 1))
            return 2;
        if (isSupportBlock(x, y, z - 1))
            return 3;
        if (isSupportBlock(x + 1, y, z))
            return 4;
        if (isSupportBlock(x - 1, y, z))
            return 5;
        return 2;
    }

    /**
     * Legacy values 2 to 5 map to north, south, west and east; anything else falls back to north.
     */
    private Direction facingFromVanillaLadderMeta(int meta) {
        switch (meta) {
            case 2:
                return Direction.NORTH;
            case 3:
                return Direction.SOUTH;
            case 4:
                return Direction.WEST;
            case 5:
                return Direction.EAST;
            default:
                return Direction.NORTH;
        }
    }

    /**
     * Legacy torch meta 1 to 4 are the wall positions; 5 and any other value give north.
     */
    private Direction facingFromTorchMeta(int meta) {
        switch (meta) {
            case 1:
                return Direction.EAST;
            case 2:
                return Direction.WEST;
            case 3:
                return Direction.SOUTH;
            case 4:
                return Direction.NORTH;
            default:
                return Direction.NORTH;
        }
    }

    /**
     * Sets the first property named facing or direction whose type is Direction and whose allowed
     * values include the given one; a state without such a property is returned unchanged.
     */
    private BlockState applyFacing(BlockState state, Direction facing) {
        for (Property<?> property : state.m_61147_()) {
            if ("facing".equals(property.m_61708_()) || "direction".equals(property.m_61708_())) {
                if (property.m_61709_() == Direction.class && property.m_6908_().contains(facing)) {
                    return state.m_61124_((Property<Direction>) property, facing);
                }
            }
        }
        return state;
    }

    /**
     * True for names containing framed; getPlacementState uses it only for ladder-like cells that
     * are not LadderBlock.
     */
    private boolean needsOppositeLadderFacing(int x, int y, int z) {
        String blockName = blockNames[x][y][z];
        if (blockName == null) {
            return false;
        }
        String lower = blockName.toLowerCase();
        return lower.contains("framed");
    }

    /**
     * Picks the type value from schematic neighbours: opaque above but not below gives hanging,
     * any horizontal support gives wall facing away from it, and everything else gives standing.
     * Type, lit and hanging are then set where the state has them, and facing is set last.
     */
    private BlockState applyBiblioLightState(int x, int y, int z, BlockState state, int meta) {
        boolean aboveOpaque = isSchematicOpaque(x, y + 1, z);
        boolean belowOpaque = isSchematicOpaque(x, y - 1, z);
        boolean wallSupport = hasHorizontalSupport(x, y, z);
        // meta & 7 keeps the legacy facing values 2 to 5 and ignores bit 8; the wall branch may
        // replace this facing.
        Direction facing = facingFromVanillaLadderMeta(meta & 7);

        String lightType;
        if (aboveOpaque && !belowOpaque) {
            lightType = "hanging";
        } else if (wallSupport) {
            lightType = "wall";
            Direction support = wallLightFacing(x, y, z);
            if (support != null) {
                facing = support;
            }
        } else if (belowOpaque) {
            lightType = "standing";
        } else if (aboveOpaque) {
            lightType = "hanging";
        } else {
            lightType = "standing";
        }

        for (Property<?> property : state.m_61147_()) {
            String propertyName = property.m_61708_();
            if ("type".equals(propertyName)) {
                // Values are compared by their string form ignoring case, so the chosen word
                // matches whatever casing the property uses.
                for (Comparable value : property.m_6908_()) {
                    if (lightType.equalsIgnoreCase(String.valueOf(value))) {
                        state = (BlockState) state.m_61124_((Property) property, value);
                        break;
                    }
                }
            } else if ("lit".equals(propertyName) && property instanceof BooleanProperty) {
                state = state.m_61124_((BooleanProperty) property, Boolean.TRUE);
            } else if ("hanging".equals(propertyName) && property instanceof BooleanProperty) {
                state = state.m_61124_((BooleanProperty) property, "hanging".equals(lightType));
            }
        }

        return applyFacing(state, facing);
    }

    private boolean hasHorizontalSupport(int x, int y, int z) {
        return isSupportBlock(x + 1, y, z) || isSupportBlock(x - 1, y, z)
                || isSupportBlock(x, y, z + 1) || isSupportBlock(x, y, z - 1);
    }

    /**
     * Uses the same neighbour order and mapping as ladderMetaAt, but returns null when no side is
     * opaque, so the caller keeps its meta facing.
     */
    private Direction wallLightFacing(int x, int y, int z) {
        if (isSupportBlock(x, y, z + 1))
            return Direction.NORTH;
        if (isSupportBlock(x, y, z - 1))
            return Direction.SOUTH;
        if (isSupportBlock(x + 1, y, z))
            return Direction.WEST;
        if (isSupportBlock(x - 1, y, z))
            return Direction.EAST;
        return null;
    }
    
    private boolean isLadderLike(int x, int y, int z, Block block) {
        if (block instanceof LadderBlock)
            return true;
        String blockName = blockNames[x][y][z];
        return blockName != null && blockName.toLowerCase().contains("ladder");
    }

    /**
     * The support sits opposite the facing: for NORTH, whose z step is -1, the block at z+1 is
     * checked.
     */
    private boolean hasSupportForLadderFacing(int x, int y, int z, Direction facing) {
        int sx = x - facing.m_122429_();
        int sz = z - facing.m_122431_();
        return isSupportBlock(sx, y, sz);
    }
    
    /**
     * Walks down through air to the nearest ladder-like cell and reuses its meta when that is 2 to
     * 5, so a ladder above a gap keeps the lower ladder's orientation. Any other non-air cell, or
     * a ladder with another meta, ends the search, and ladderMetaAt decides.
     */
    private int ladderMetaFromColumn(int x, int y, int z) {
        for (int ny = y - 1; ny >= 0; ny--) {
            Block below = resolveBlock(x, ny, z);
            if (isLadderLike(x, ny, z, below)) {
                int meta = this.meta[x][ny][z];
                if (meta >= 2 && meta <= 5) {
                    return meta;
                }
            }
            if (!isSchematicAir(x, ny, z))
                break;
        }
        return ladderMetaAt(x, y, z);
    }

    /**
     * Turns legacy meta and schematic neighbours into a state. Checks run in a fixed order and the
     * first match returns, so a ladder-like name wins over every later rule; blocks matching no
     * rule go through applyFacing with the ladder meta mapping.
     */
    private BlockState getPlacementState(int x, int y, int z, Block block) {
        int meta = this.meta[x][y][z];
        BlockState state = block.m_49966_();

        // Facing comes from meta if a support lies behind it, else from the ladder column below,
        // else from any opaque neighbour.
        if (isLadderLike(x, y, z, block)) {
            Direction facing = facingFromVanillaLadderMeta(meta);
            if (!hasSupportForLadderFacing(x, y, z, facing)) {
                facing = facingFromVanillaLadderMeta(ladderMetaFromColumn(x, y, z));
                if (!hasSupportForLadderFacing(x, y, z, facing)) {
                    facing = facingFromVanillaLadderMeta(ladderMetaAt(x, y, z));
                }
            }
            if (!(block instanceof LadderBlock) && needsOppositeLadderFacing(x, y, z)) {
                facing = facing.m_122424_();
            }
            return applyFacing(state, facing);
        }
        if (block instanceof LanternBlock) {
            // Bit 1 of meta or an opaque cell above makes the lantern hang.
            boolean hanging = (meta & 0x1) != 0 || isSchematicOpaque(x, y + 1, z);
            return state.m_61124_(LanternBlock.f_153459_, hanging);
        }
        String blockName = blockNames[x][y][z];
        if (blockName != null) {
            String lower = blockName.toLowerCase();
            if (lower.contains("bibliocraft") && (lower.contains("lamp") || lower.contains("lantern"))) {
                return applyBiblioLightState(x, y, z, state, meta);
            }

            // Other lamps and lanterns use bit 8 instead; if the state has no hanging boolean, the
            // checks below still run.
            if (lower.contains("lamp") || lower.contains("lantern")) {
                boolean hanging = (meta & 0x8) != 0 || isSchematicOpaque(x, y + 1, z);
                for (Property<?> property : state.m_61147_()) {
                    if ("hanging".equals(property.m_61708_()) && property instanceof BooleanProperty) {
                        return state.m_61124_((BooleanProperty) property, hanging);
                    }
                }
            }
        }
        if (block instanceof WallTorchBlock) {
            return applyFacing(state, facingFromTorchMeta(meta));
        }
        if (block instanceof SlabBlock) {
            return state.m_61124_(SlabBlock.f_56353_, isTopSlab(x, y, z) ? SlabType.TOP : SlabType.BOTTOM);
        }
        if (block instanceof StairBlock) {
            // The index is meta & 3, and bit 4 selects the top half. Example: meta 6 gives index
            // 2, which is SOUTH, and 6 & 4 is set, so the half is TOP.
            Direction[] stairDirections = { Direction.EAST, Direction.WEST, Direction.SOUTH, Direction.NORTH };
            state = state.m_61124_(StairBlock.f_56841_, stairDirections[meta & 3]);
            return state.m_61124_(StairBlock.f_56842_, (meta & 4) != 0 ? Half.TOP : Half.BOTTOM);
        }
        if (block instanceof ChestBlock) {
            return applyFacing(state, facingFromVanillaLadderMeta(meta));
        }
        // Each of the four low bits turns on one side property; unset bits keep the default state.
        if (block instanceof VineBlock) {
            if ((meta & 0x1) != 0)
                state = state.m_61124_(VineBlock.f_57836_, Boolean.TRUE);
            if ((meta & 0x2) != 0)
                state = state.m_61124_(VineBlock.f_57837_, Boolean.TRUE);
            if ((meta & 0x4) != 0)
                state = state.m_61124_(VineBlock.f_57834_, Boolean.TRUE);
            if ((meta & 0x8) != 0)
                state = state.m_61124_(VineBlock.f_57835_, Boolean.TRUE);
            return state;
        }
        if (block instanceof RotatedPillarBlock) {
            Direction.Axis axis = Direction.Axis.Y;
            // Bits 2 and 3 choose the axis: 1 is X, 2 is Z, and 0 or 3 is Y. Example: meta 5 gives
            // (5 >> 2) & 3 = 1, so X. Without an axis property the block falls through to the
            // facing rule.
            int axisMeta = (meta >> 2) & 3;
            if (axisMeta == 1)
                axis = Direction.Axis.X;
            else if (axisMeta == 2)
                axis = Direction.Axis.Z;
            if (state.m_61138_(RotatedPillarBlock.f_55923_)) {
                return state.m_61124_(RotatedPillarBlock.f_55923_, axis);
            }
        }
        
        return applyFacing(state, facingFromVanillaLadderMeta(meta));
    }

    /**
     * Blocks that hang on neighbours: they are kept out of neighbour calls and placed again by
     * restoreFragileBlocks.
     */
    private boolean isFragileBlock(int x, int y, int z, Block block) {
        if (block instanceof LadderBlock)
            return true;
        if (block instanceof BushBlock)
            return true;
        if (block instanceof TorchBlock)
            return true;
        if (block instanceof LanternBlock)
            return true;

        String blockName = blockNames[x][y][z];
        if (blockName == null)
            return false;

        String lower = blockName.toLowerCase();
        return lower.contains("ladder") || lower.contains("torch") || lower.contains("lantern") ||
                lower.contains("lamp");
    }

    /**
     * Fills gaps in ladder columns. From each ladder-like cell it looks upward through air to the
     * next ladder-like cell and writes the lower cell's state into every cell between them.
     * Example: ladders at 2 and 5 with air at 3 and 4 fill 3 and 4.
     */
    private void fillLadderColumns(Level world, int x, int y, int z) {
        for (int bx = 0; bx < width; bx++) {
            for (int by = 0; by < height; by++) {
                for (int bz = 0; bz < length; bz++) {
                    Block block = resolveBlock(bx, by, bz);
                    if (block == null || !isLadderLike(bx, by, bz, block))
                        continue;

                    int endY = -1;
                    for (int ny = by + 1; ny < height; ny++) {
                        Block above = resolveBlock(bx, ny, bz);
                        if (isLadderLike(bx, ny, bz, above)) {
                            endY = ny;
                            break;
                        }
                        if (!isSchematicAir(bx, ny, bz))
                            break;
                    }

                    // endY is -1 when no ladder was found before a non-air cell or the top, and by
                    // + 1 when the next ladder touches; both leave no gap to fill.
                    if (endY <= by + 1)
                        continue;

                    BlockState state = getPlacementState(bx, by, bz, block);
                    for (int ny = by + 1; ny < endY; ny++) {
                        // Written directly, so these cells are set even where shouldClearAir would
                        // keep world terrain.
                        setBlockFast(world, x + bx, y + ny, z + bz, state);
                    }
                }
            }
        }
    }
    
    /**
     * For each loaded, non-fragile cell, the block now in the world at that position is passed to
     * each of its six neighbours through m_60690_. Neighbours that are fragile cells inside the
     * schematic are skipped; neighbours outside the schematic are still called if loaded.
     */
    private void notifyPlacedBlocks(Level world, int x, int y, int z) {
        for (int bx = 0; bx < width; bx++) {
            for (int by = 0; by < height; by++) {
                for (int bz = 0; bz < length; bz++) {
                    BlockPos pos = new BlockPos(x + bx, y + by, z + bz);
                    if (!world.m_46749_(pos))
                        continue;
                    Block sourceBlock = resolveBlock(bx, by, bz);
                    if (sourceBlock != null && isFragileBlock(bx, by, bz, sourceBlock))
                        continue;
                    BlockState state = world.m_8055_(pos);
                    Block block = state.m_60734_();
                    for (Direction dir : Direction.values()) {
                        BlockPos neighbor = pos.m_121945_(dir);
                        int nx = neighbor.m_123341_() - x;
                        int ny = neighbor.m_123342_() - y;
                        int nz = neighbor.m_123343_() - z;
                        if (inSchematicBounds(nx, ny, nz)) {
                            Block neighborBlock = resolveBlock(nx, ny, nz);
                            if (neighborBlock != null && isFragileBlock(nx, ny, nz, neighborBlock)) {
                                continue;
                            }
                        }
                        if (world.m_46749_(neighbor)) {
                            world.m_8055_(neighbor).m_60690_(world, neighbor, block, pos, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs after notifyPlacedBlocks and places every fragile cell once more through placeBlockAt,
     * so the state from getPlacementState is what ends up in the world.
     */
    private void restoreFragileBlocks(Level world, int x, int y, int z) {
        for (int bx = 0; bx < width; bx++) {
            for (int by = 0; by < height; by++) {
                for (int bz = 0; bz < length; bz++) {
                    Block block = resolveBlock(bx, by, bz);
                    if (block == null || block == Blocks.f_50016_)
                        continue;
                    if (!isFragileBlock(bx, by, bz, block))
                        continue;
                    placeBlockAt(world, x, y, z, bx, by, bz, block);
                }
            }
        }
    }
    
    /**
     * The order matters: pass one writes air and supporting blocks, pass two the attached blocks,
     * then come ladder gaps, block entities, neighbour calls, fragile re-placement, relighting and
     * resending, and chest filling last. rand is used only for chests, and a null chestPopulator
     * skips that step.
     */
    public void placeInWorld(Level world, int x, int y, int z, Random rand, ChestPopulator chestPopulator) {
        preloadStructureChunks(world, x, z);
        for (int bx = 0; bx < width; bx++) {
            for (int by = 0; by < height; by++) {
                for (int bz = 0; bz < length; bz++) {
                    Block block = resolveBlock(bx, by, bz);
                    if (block == null)
                        block = Blocks.f_50016_;
                    // Air goes into the first pass because requiresDeferredPlacement returns false
                    // for it; null resolutions are treated as air.
                    if (block == Blocks.f_50016_ || !requiresDeferredPlacement(bx, by, bz, block)) {
                        placeBlockAt(world, x, y, z, bx, by, bz, block);
                    }
                }
            }
        }

        for (int bx = 0; bx < width; bx++) {
            for (int by = 0; by < height; by++) {
                for (int bz = 0; bz < length; bz++) {
                    Block block = resolveBlock(bx, by, bz);
                    if (block != null && block != Blocks.f_50016_ && requiresDeferredPlacement(bx, by, bz, block)) {
                        placeBlockAt(world, x, y, z, bx, by, bz, block);
                    }
                }
            }
        }
        
        fillLadderColumns(world, x, y, z);
        
        ensurePlacedTileEntities(world, x, y, z);
        
        notifyPlacedBlocks(world, x, y, z);
        restoreFragileBlocks(world, x, y, z);
        relightStructure(world, x, y, z);
        
        if (chestPopulator != null) {
            for (int bx = 0; bx < width; bx++) {
                for (int by = 0; by < height; by++) {
                    for (int bz = 0; bz < length; bz++) {
                        BlockPos pos = new BlockPos(x + bx, y + by, z + bz);
                        BlockState state = world.m_8055_(pos);
                        
                        // Only blocks of this one type whose block entity is a ChestBlockEntity
                        // are filled; the colour comes from the schematic cell directly below.
                        if (state.m_60734_() == Blocks.f_50087_) {
                            BlockEntity be = world.m_7702_(pos);
                            if (be instanceof ChestBlockEntity) {
                                int woolMeta = woolColorAt(bx, by - 1, bz);
                                chestPopulator.populate((ChestBlockEntity) be, rand, woolMeta);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Out of bounds gives 0, a name whose path starts with a dye colour and an underscore gives
     * that colour's index, and anything else gives the meta nibble. Example:
     * minecraft:light_blue_wool has path light_blue_wool, which matches light_blue_ at index 3;
     * blue_ does not match because it is not a prefix.
     */
    private int woolColorAt(int x, int y, int z) {
        if (!inSchematicBounds(x, y, z)) {
            return 0;
        }
        int metaColor = meta[x][y][z] & 0xF;
        String blockName = blockNames[x][y][z];
        if (blockName == null) {
            return metaColor;
        }
        String path = blockName.contains(":") ? blockName.substring(blockName.indexOf(':') + 1) : blockName;
        for (int i = 0; i < DYE_COLORS.length; i++) {
            if (path.startsWith(DYE_COLORS[i] + "_")) {
                return i;
            }
        }
        return metaColor;
    }

    /**
     * Callback for filling chests; it gets the level's ChestBlockEntity, the caller's Random and
     * the colour index from woolColorAt.
     */
    public interface ChestPopulator {
        void populate(ChestBlockEntity chest, Random rand, int woolMeta);
    }
    
    /**
     * True when the cell's own name does not resolve but SchematicFallbacks offers a substitute
     * for this schematic's name.
     */
    private boolean isUsingVanillaFallback(int x, int y, int z) {
        String blockName = blockNames[x][y][z];
        if (blockName == null) {
            return false;
        }
        return SchematicFallbacks.getVanillaFallback(name, blockName) != null
                && resolveBlockByName(blockName) == null;
    }
    
    /**
     * Remaps the name again, parses it with ResourceLocation.m_135820_, and returns a block only
     * when the Forge block registry holds that id; null for null, empty or unknown names.
     */
    private Block resolveBlockByName(String blockName) {
        if (blockName == null || blockName.isEmpty()) {
            return null;
        }
        String remapped = SchematicFallbacks.remapBlockName(blockName);
        ResourceLocation id = ResourceLocation.m_135820_(remapped);
        if (id != null && ForgeRegistries.BLOCKS.containsKey(id)) {
            return ForgeRegistries.BLOCKS.getValue(id);
        }
        return null;
    }

    /**
     * Resolution order is explicit air names, then the registry, then this schematic's vanilla
     * fallback, then stone with a single warning per name. Null or empty names give air.
     */
    private Block resolveBlock(int x, int y, int z) {
        String blockName = blockNames[x][y][z];
        if (blockName != null && !blockName.isEmpty()) {
            if ("minecraft:air".equals(blockName) || "air".equals(blockName)) {
                return Blocks.f_50016_;
            }
            Block block = resolveBlockByName(blockName);
            if (block != null) {
                return block;
            }
            String fallback = SchematicFallbacks.getVanillaFallback(name, blockName);
            if (fallback != null) {
                if ("minecraft:air".equals(fallback)) {
                    return Blocks.f_50016_;
                }
                Block fallbackBlock = resolveBlockByName(fallback);
                if (fallbackBlock != null) {
                    return fallbackBlock;
                }
            }
            if (!WARNED_BLOCK_NAMES.contains(blockName)) {
                WARNED_BLOCK_NAMES.add(blockName);
                BelvoNo.LOGGER.warn(
                        "Could not resolve block name '{}', using stone instead of numeric id {}",
                        blockName, blocks[x][y][z]);
            }
            return Blocks.f_50069_;
        }
        // A block without a name in a schematic that has block names is treated as air
        if (hasBlockNames) {
            return Blocks.f_50016_;
        }
        
        // Numeric ids are never resolved; unnamed blocks become air
        return Blocks.f_50016_; 
    }
}
