// Stand-in for Minecraft 1.20.1: a block that does not fill its space.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class CactusBlock extends Block {
    public CactusBlock(Property<?>... properties) {
        super(false, properties);
    }
}
