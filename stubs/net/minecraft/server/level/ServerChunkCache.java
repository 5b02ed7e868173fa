// Stand-in for Minecraft 1.20.1: the server's chunk source.
package net.minecraft.server.level;

public class ServerChunkCache {
    private final ServerLevel level;

    ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    /** hasChunk */
    public boolean m_5563_(int chunkX, int chunkZ) {
        return level.m_7232_(chunkX, chunkZ);
    }
}
