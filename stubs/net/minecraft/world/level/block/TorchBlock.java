// Stand-in for Minecraft 1.20.1: a block that does not fill its space.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class TorchBlock extends Block {
    public TorchBlock(Property<?>... properties) {
        super(false, properties);
    }
}
