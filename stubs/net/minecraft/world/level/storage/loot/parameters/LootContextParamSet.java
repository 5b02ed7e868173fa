// Stand-in for Minecraft 1.20.1: the parameters a kind of loot roll takes.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSet {
}
