// Stand-in for Minecraft 1.20.1: reads gzipped NBT through adventure-nbt.
package net.minecraft.nbt;

import java.io.IOException;
import java.io.InputStream;

import net.kyori.adventure.nbt.BinaryTagIO;

public class NbtIo {
    /** readCompressed */
    public static CompoundTag m_128939_(InputStream in) throws IOException {
        return new CompoundTag(BinaryTagIO.unlimitedReader().read(in, BinaryTagIO.Compression.GZIP));
    }
}
