// Stand-in for Minecraft 1.20.1: the kinds of loot roll the mod makes.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSets {
    public static final LootContextParamSet f_81411_ = new LootContextParamSet();
}
