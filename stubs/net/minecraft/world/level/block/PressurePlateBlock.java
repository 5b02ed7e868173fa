// Stand-in for Minecraft 1.20.1: a block kind the mod tests for; none is registered here.
package net.minecraft.world.level.block;

public class PressurePlateBlock extends Block {
}
