// Stand-in for Minecraft 1.20.1: a flower.
package net.minecraft.world.level.block;

public class FlowerBlock extends BushBlock {
}
