// Stand-in for Minecraft 1.20.1: a compound tag, wrapping adventure-nbt's.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;

public class CompoundTag {
    private CompoundBinaryTag tag;

    public CompoundTag() {
        this(CompoundBinaryTag.empty());
    }

    CompoundTag(CompoundBinaryTag tag) {
        this.tag = tag;
    }

    public String m_128461_(String key) {
        return tag.getString(key);
    }

    public short m_128448_(String key) {
        return tag.getShort(key);
    }

    /** getInt */
    public int m_128451_(String key) {
        return tag.getInt(key);
    }

    /** getByte */
    public byte m_128445_(String key) {
        return tag.getByte(key);
    }

    /** copy: the wrapped tag never changes, so sharing it is a copy. */
    public CompoundTag m_6426_() {
        return new CompoundTag(tag);
    }

    public byte[] m_128463_(String key) {
        return tag.getByteArray(key);
    }

    /** contains(key, tagType) */
    public boolean m_128425_(String key, int type) {
        BinaryTag value = tag.get(key);
        return value != null && value.type().id() == type;
    }

    /** getList(key, elementType) */
    public ListTag m_128437_(String key, int type) {
        // Ignores the element type, whereas Minecraft returns an empty list when the stored list
        // holds another type.
        return new ListTag(tag.getList(key));
    }

    public void m_128359_(String key, String value) {
        tag = tag.putString(key, value);
    }

    public void m_128405_(String key, int value) {
        tag = tag.putInt(key, value);
    }
}
