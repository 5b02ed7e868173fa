// Stand-in for Minecraft 1.20.1: a lantern, standing or hanging.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class LanternBlock extends Block {
    public static final BooleanProperty f_153459_ = BooleanProperty.m_61465_("hanging");

    public LanternBlock() {
        // Minecraft also has waterlogged.
        super(false, f_153459_);
    }
}
