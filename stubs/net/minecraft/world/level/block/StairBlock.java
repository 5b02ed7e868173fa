// Stand-in for Minecraft 1.20.1: stairs, with a facing and a half.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.Property;

public class StairBlock extends Block {
    public static final Property<Direction> f_56841_ = BlockStateProperties.f_61374_;
    public static final Property<Half> f_56842_ = Property.create("half", Half.class, Half.values());

    public StairBlock() {
        // No shape in this stub, unlike Minecraft's stairs, which also have one.
        super(false, f_56841_, f_56842_);
    }
}
