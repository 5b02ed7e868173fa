// Stand-in for Minecraft 1.20.1: a chest's 27 slots.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BlockEntity {
    private final ItemStack[] items = new ItemStack[27];

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.f_58918_, pos, state);
        Arrays.fill(items, ItemStack.f_41583_);
    }

    /** setItem */
    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    /** getItem */
    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    /** getContainerSize */
    public int m_6643_() {
        return items.length;
    }
}
