// Stand-in for Minecraft 1.20.1: the server's light engine; there is no lighting here.
package net.minecraft.server.level;

import net.minecraft.world.level.lighting.LevelLightEngine;

public class ThreadedLevelLightEngine extends LevelLightEngine {
    /** tryScheduleUpdate */
    public void m_9409_() {
    }
}
