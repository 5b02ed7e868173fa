// Stand-in for Minecraft 1.20.1: a torch on a wall, facing away from it.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

public class WallTorchBlock extends TorchBlock {
    public static final Property<Direction> f_58119_ = BlockStateProperties.f_61374_;

    public WallTorchBlock() {
        super(f_58119_);
    }
}
