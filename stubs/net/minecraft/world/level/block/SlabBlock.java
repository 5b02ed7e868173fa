// Stand-in for Minecraft 1.20.1: a half block, bottom or top.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.SlabType;

public class SlabBlock extends Block {
    public static final Property<SlabType> f_56353_ = Property.create("type", SlabType.class, SlabType.values());

    public SlabBlock() {
        // Minecraft also has waterlogged.
        super(false, f_56353_);
    }
}
