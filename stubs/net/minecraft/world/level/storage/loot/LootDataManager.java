// Stand-in for Minecraft 1.20.1: the loaded loot tables; only the dungeon chest's has entries.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

public class LootDataManager {
    private final LootTable simpleDungeon = new LootTable(Items.BREAD, Items.WHEAT, Items.STRING, Items.BONE, Items.SADDLE,
            Items.f_42416_, Items.f_42417_);

    /** getLootTable: an empty table for an unknown id */
    public LootTable m_278676_(ResourceLocation id) {
        return BuiltInLootTables.f_78742_.equals(id) ? simpleDungeon : new LootTable();
    }
}
