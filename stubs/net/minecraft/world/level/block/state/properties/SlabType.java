// Stand-in for Minecraft 1.20.1: the type of a slab.
package net.minecraft.world.level.block.state.properties;

public enum SlabType {
    BOTTOM, TOP, DOUBLE
}
