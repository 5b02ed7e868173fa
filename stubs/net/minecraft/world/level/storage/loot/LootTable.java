// Stand-in for Minecraft 1.20.1: a loot table that gives one to three random stacks of its items.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    private final Item[] items;

    public LootTable(Item... items) {
        this.items = items;
    }

    /** getRandomItems, from the level's random */
    public List<ItemStack> m_287195_(LootParams params) {
        List<ItemStack> stacks = new ArrayList<>();
        Random random = params.level.f_46441_;
        for (int i = items.length == 0 ? 0 : 1 + random.nextInt(3); i > 0; i--) {
            stacks.add(new ItemStack(items[random.nextInt(items.length)], 1 + random.nextInt(4)));
        }
        return stacks;
    }
}
