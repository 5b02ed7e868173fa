// Stand-in for Minecraft 1.20.1: a list tag, wrapping adventure-nbt's.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.ListBinaryTag;

public class ListTag {
    final ListBinaryTag tag;

    ListTag(ListBinaryTag tag) {
        this.tag = tag;
    }

    public int size() {
        return tag.size();
    }

    /** getCompound(index) */
    public CompoundTag m_128728_(int index) {
        return new CompoundTag(tag.getCompound(index));
    }
}
