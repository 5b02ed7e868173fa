// Stand-in for Minecraft 1.20.1: a chest's 27 slots.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Unlike Minecraft, load neither clears slots missing from the list nor reads a stack's NBT or a
 * loot table, and setItem marks nothing changed.
 */
public class ChestBlockEntity extends BlockEntity {
    private final ItemStack[] items = new ItemStack[27];

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.f_58918_, pos, state);
        Arrays.fill(items, ItemStack.f_41583_);
    }

    /** load: the stacks listed under "Items", each with its slot, item id and count. */
    @Override
    public void m_142466_(CompoundTag tag) {
        ListTag list = tag.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag stack = list.m_128728_(i);
            int slot = stack.m_128445_("Slot") & 255;
            if (slot < items.length) {
                items[slot] = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(stack.m_128461_("id"))), stack.m_128445_("Count"));
            }
        }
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
