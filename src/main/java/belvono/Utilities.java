/*
 * Builds and caches one output stack per distinct item across all recipes of a RecipeManager. The
 * cache lives in two static fields shared by every caller. It is rebuilt only when it is empty or
 * when a different manager instance is passed.
 */
package belvono;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;

public class Utilities {
    private static ArrayList<ItemStack> recipeItems = new ArrayList<>();
    private static RecipeManager recipeSource;

    public static ArrayList<ItemStack> getItemsWithRecipes(RecipeManager recipeManager, RegistryAccess registryAccess) {
        // The manager is compared by identity, so the same instance with a different
        // registryAccess reuses the old list. A null manager returns whatever is cached, possibly
        // an empty list. An empty result is rebuilt on every call.
        if ((recipeItems.isEmpty() || recipeManager != recipeSource) && recipeManager != null) {
            recipeItems = new ArrayList<>();
            recipeSource = recipeManager;
            Map<Item, ItemStack> byItem = new HashMap<>();
            for (Recipe<?> recipe : recipeManager.m_44051_()) {
                ItemStack output = recipe.m_8043_(registryAccess);
                if (output != null && !output.m_41619_()) {
                    // putIfAbsent keeps the first stack seen for each item, so two recipes
                    // producing the same item add one entry.
                    byItem.putIfAbsent(output.m_41720_(), output);
                }
            }
            recipeItems.addAll(byItem.values());
        }
        // The cached list itself is returned, so any change a caller makes to it shows up in later
        // calls.
        return recipeItems;
    }
}
