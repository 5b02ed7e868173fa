// Stand-in for Minecraft 1.20.1: the light engine; there is no lighting here.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;

public class LevelLightEngine {
    /** checkBlock */
    public void m_7174_(BlockPos pos) {
    }
}
