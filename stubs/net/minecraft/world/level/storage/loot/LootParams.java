// Stand-in for Minecraft 1.20.1: what a loot roll is made with; the stand-in's tables need only the level.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    final ServerLevel level;

    LootParams(ServerLevel level) {
        this.level = level;
    }

    public static class Builder {
        private final ServerLevel level;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        /** withParameter */
        public <T> Builder m_287286_(LootContextParam<T> param, T value) {
            return this;
        }

        /** create */
        public LootParams m_287235_(LootContextParamSet paramSet) {
            return new LootParams(level);
        }
    }
}
