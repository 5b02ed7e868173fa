// Stand-in for Minecraft 1.20.1: a ladder, facing away from the wall it hangs on.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

public class LadderBlock extends Block {
    public static final Property<Direction> f_54337_ = BlockStateProperties.f_61374_;

    public LadderBlock() {
        // Minecraft also has waterlogged.
        super(false, f_54337_);
    }
}
