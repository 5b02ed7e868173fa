// Stand-in for Minecraft 1.20.1: the vanilla items the mod, the loot table and the recipes name.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    /**
     * Only these items exist here; Minecraft registers every vanilla item.
     */
    public static final Item f_42415_ = register("diamond");
    public static final Item f_42416_ = register("iron_ingot");
    public static final Item f_42417_ = register("gold_ingot");
    public static final Item BREAD = register("bread");
    public static final Item WHEAT = register("wheat");
    public static final Item STRING = register("string");
    public static final Item BONE = register("bone");
    public static final Item SADDLE = register("saddle");
    public static final Item STICK = register("stick");
    public static final Item IRON_SWORD = register("iron_sword");
    public static final Item BUCKET = register("bucket");

    private static Item register(String name) {
        return ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), new Item());
    }

    /** Loads the class, and with it the items. */
    public static void bootstrap() {
    }
}
