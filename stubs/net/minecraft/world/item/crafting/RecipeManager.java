// Stand-in for Minecraft 1.20.1: a few vanilla crafting recipes.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class RecipeManager {
    /**
     * Three fixed results stand in here, unlike Minecraft, which loads its recipes from data
     * packs.
     */
    private final List<Recipe<?>> recipes = List.of(
            access -> new ItemStack(Items.STICK, 4),
            access -> new ItemStack(Items.IRON_SWORD, 1),
            access -> new ItemStack(Items.BUCKET, 1));

    /** getRecipes */
    public List<Recipe<?>> m_44051_() {
        return recipes;
    }
}
