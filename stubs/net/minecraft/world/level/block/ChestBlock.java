// Stand-in for Minecraft 1.20.1: a single chest, whose block entity holds 27 slots.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

public class ChestBlock extends Block implements EntityBlock {
    public static final Property<Direction> f_51478_ = BlockStateProperties.f_61374_;

    public ChestBlock() {
        // Only a facing in this stub, unlike Minecraft's chest, which also has a type for double
        // chests.
        super(false, f_51478_);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ChestBlockEntity(pos, state);
    }
}
