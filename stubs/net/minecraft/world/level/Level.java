// Stand-in for Minecraft 1.20.1: a world of chunks, made on demand as flat ground; loading one posts ChunkEvent.Load.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));

    public final boolean f_46443_;
    public final Random f_46441_;
    private final ResourceKey<Level> dimension;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final RegistryAccess registryAccess = new RegistryAccess();

    protected Level(ResourceKey<Level> dimension, boolean clientSide, long seed) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        // The level's random is seeded from the world seed in this stub, unlike Minecraft, where
        // it is not.
        this.f_46441_ = new Random(seed);
    }

    /** isClientSide */
    public boolean m_5776_() {
        return f_46443_;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** getServer */
    public abstract MinecraftServer m_7654_();

    /** getMinBuildHeight */
    public int m_141937_() {
        return -64;
    }

    /** getMaxBuildHeight (exclusive) */
    public int m_151558_() {
        return 320;
    }

    /** getChunkAt */
    public LevelChunk m_46745_(BlockPos pos) {
        return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    /** getChunk: loads the chunk where it is not loaded yet. */
    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        LevelChunk chunk = chunks.get(ChunkPos.m_45589_(chunkX, chunkZ));
        if (chunk == null) {
            chunk = new LevelChunk(this, new ChunkPos(chunkX, chunkZ));
            chunks.put(ChunkPos.m_45589_(chunkX, chunkZ), chunk);
            MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, this));
        }
        return chunk;
    }

    /** hasChunk */
    public boolean m_7232_(int chunkX, int chunkZ) {
        return chunks.containsKey(ChunkPos.m_45589_(chunkX, chunkZ));
    }

    /** isLoaded */
    public boolean m_46749_(BlockPos pos) {
        return pos.m_123342_() >= m_141937_() && pos.m_123342_() < m_151558_()
                && m_7232_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    /** getBlockState */
    public BlockState m_8055_(BlockPos pos) {
        if (pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_()) {
            return Blocks.f_50626_.m_49966_();
        }
        return m_46745_(pos).m_8055_(pos);
    }

    /** getBlockEntity */
    public BlockEntity m_7702_(BlockPos pos) {
        // Positions outside the build height are not checked in this stub, unlike Minecraft, which
        // gives null there.
        return m_46745_(pos).blockEntities.get(pos);
    }

    /** removeBlockEntity */
    public void m_46747_(BlockPos pos) {
        m_46745_(pos).blockEntities.remove(pos);
    }

    /** setBlockEntity, at its own position */
    public void m_151523_(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.m_58899_();
        blockEntity.m_142339_(this);
        // The block entity is kept whatever block stands there, unlike Minecraft, which keeps it
        // only where the block state has one.
        m_46745_(pos).blockEntities.put(new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()), blockEntity);
    }

    /** getRecipeManager */
    public RecipeManager m_7465_() {
        return m_7654_().recipeManager;
    }

    /** registryAccess */
    public RegistryAccess m_9598_() {
        return registryAccess;
    }
}
