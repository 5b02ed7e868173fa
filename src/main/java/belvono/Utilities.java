package belvono;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;

public class Utilities {
    private static ArrayList<ItemStack> recipeItems = new ArrayList<>();

    public static ArrayList<ItemStack> getItemsWithRecipes(RecipeManager recipeManager, RegistryAccess regCtx) {
        if (recipeItems.isEmpty() && recipeManager != null) {
            Set<ItemStack> set = new HashSet<>();
            for (Recipe<?> recipe : recipeManager.m_44051_()) {
                ItemStack output = recipe.m_8043_(regCtx);
                if (output != null && !output.m_41619_()) {
                    set.add(output);
                }
            }
            recipeItems.addAll(set);
        }
        return recipeItems;
    }
}
