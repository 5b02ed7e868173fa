// Stand-in for Minecraft 1.20.1: a server world with its seed, players and chunk source.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final long seed;
    private final ThreadedLevelLightEngine lightEngine = new ThreadedLevelLightEngine();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(dimension, false, seed);
        this.server = server;
        this.seed = seed;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    /** getSeed */
    public long m_7328_() {
        return seed;
    }

    /** getLightEngine */
    public ThreadedLevelLightEngine m_5518_() {
        return lightEngine;
    }

    /** players */
    public List<ServerPlayer> m_6907_() {
        return players;
    }

    /** getChunkSource */
    public ServerChunkCache m_7726_() {
        return chunkSource;
    }
}
