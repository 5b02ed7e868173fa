// Stand-in for Minecraft 1.20.1: an item kind, registered in ForgeRegistries.ITEMS.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    @Override
    public String toString() {
        // Full id here; Minecraft gives the path only.
        return String.valueOf(ForgeRegistries.ITEMS.getKey(this));
    }
}
