// Stand-in for Minecraft 1.20.1: a chunk packet; nothing is sent.
package net.minecraft.network.protocol.game;

import java.util.BitSet;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.lighting.LevelLightEngine;

public class ClientboundLevelChunkWithLightPacket implements Packet<Object> {
    /**
     * All four arguments are ignored in this stub, unlike Minecraft, which copies the chunk and
     * its light into the packet.
     */
    public ClientboundLevelChunkWithLightPacket(LevelChunk chunk, LevelLightEngine light, BitSet skyLight, BitSet blockLight) {
    }
}
