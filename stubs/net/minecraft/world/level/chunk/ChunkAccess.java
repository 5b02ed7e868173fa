// Stand-in for Minecraft 1.20.1: any chunk.
package net.minecraft.world.level.chunk;

public abstract class ChunkAccess {
}
