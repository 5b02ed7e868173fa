// Stand-in for Minecraft 1.20.1: a player's connection; packets go nowhere.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    /** send */
    public void m_9829_(Packet<?> packet) {
    }
}
