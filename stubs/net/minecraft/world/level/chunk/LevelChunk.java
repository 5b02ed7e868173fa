// Stand-in for Minecraft 1.20.1: a loaded 16x16 column of flat ground (bedrock, two dirt, grass at y -61) and what was set in it.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.registries.ForgeRegistries;

public class LevelChunk extends ChunkAccess {
    private final Level level;
    private final ChunkPos pos;
    private final Map<Integer, BlockState> blocks = new HashMap<>();
    public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public boolean unsaved;

    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    /** getPos */
    public ChunkPos m_7697_() {
        return pos;
    }

    private static BlockState ground(int y) {
        String name = y == -64 ? "bedrock" : y < -61 ? "dirt" : y == -61 ? "grass_block" : "air";
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", name)).m_49966_();
    }

    private static int index(int x, int y, int z) {
        return (y << 8) | (z & 15) << 4 | (x & 15);
    }

    /** getBlockState; x and z are taken within the chunk. */
    public BlockState m_8055_(BlockPos pos) {
        int y = pos.m_123342_();
        if (y < level.m_141937_() || y >= level.m_151558_()) {
            return Blocks.f_50016_.m_49966_();
        }
        BlockState state = blocks.get(index(pos.m_123341_(), y, pos.m_123343_()));
        return state != null ? state : ground(y);
    }

    /** setBlockState: the old state, or null where nothing changed; a changed block loses its block entity. */
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean moving) {
        BlockState old = m_8055_(pos);
        if (old == state || pos.m_123342_() < level.m_141937_() || pos.m_123342_() >= level.m_151558_()) {
            return null;
        }
        blocks.put(index(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()), state);
        if (old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(pos);
        }
        return old;
    }

    /** getHeight: Y of the highest block that is not air in the column. */
    public int m_5885_(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored and the column is scanned on each call; the game reads a
        // heightmap it keeps updated.
        for (int y = level.m_151558_() - 1; y > level.m_141937_(); y--) {
            Block block = m_8055_(new BlockPos(x, y, z)).m_60734_();
            if (block != Blocks.f_50016_ && block != Blocks.f_50627_ && block != Blocks.f_50626_) {
                return y;
            }
        }
        return level.m_141937_();
    }

    /** setUnsaved */
    public void m_8092_(boolean unsaved) {
        this.unsaved = unsaved;
    }
}
