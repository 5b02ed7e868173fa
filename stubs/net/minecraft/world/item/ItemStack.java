// Stand-in for Minecraft 1.20.1: a count of one item or block.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    public final ItemLike item;
    public final int count;

    public ItemStack(ItemLike item, int count) {
        this.item = item;
        this.count = count;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    /** getItem: a block held by this stand-in has no item form, so none. */
    public Item m_41720_() {
        // Null where Minecraft would give an item.
        return item instanceof Item held ? held : null;
    }

    /** copy */
    public ItemStack m_41777_() {
        return new ItemStack(item, count);
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
