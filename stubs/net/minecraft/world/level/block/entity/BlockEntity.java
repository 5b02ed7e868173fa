// Stand-in for Minecraft 1.20.1: data kept at one block's position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos pos;
    private Level level;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.pos = pos;
    }

    /** setLevel */
    public void m_142339_(Level level) {
        this.level = level;
    }

    /** getType */
    public BlockEntityType<?> m_58903_() {
        return type;
    }

    /** load: nothing is read here beyond what the constructor set. */
    public void m_142466_(CompoundTag tag) {
    }

    /** getLevel */
    public Level m_58904_() {
        return level;
    }

    /** getBlockPos */
    public BlockPos m_58899_() {
        return pos;
    }
}
