// Stand-in for Minecraft 1.20.1: a pillar along an axis.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class RotatedPillarBlock extends Block {
    public static final Property<Direction.Axis> f_55923_ = Property.create("axis", Direction.Axis.class,
            Direction.Axis.Y, Direction.Axis.X, Direction.Axis.Z);

    public RotatedPillarBlock() {
        // Y is listed first so it becomes the default, as in Minecraft, where the values run X, Y,
        // Z.
        super(true, f_55923_);
    }
}
