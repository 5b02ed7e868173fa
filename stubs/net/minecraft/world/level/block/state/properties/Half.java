// Stand-in for Minecraft 1.20.1: the half of a stair.
package net.minecraft.world.level.block.state.properties;

public enum Half {
    BOTTOM, TOP
}
