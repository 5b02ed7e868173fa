// Stand-in for Minecraft 1.20.1: a network packet (there is no network here).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
