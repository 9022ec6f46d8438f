// Stand-in for the game's ShapedRecipe: a result and the ingredient of each grid cell.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;

public class ShapedRecipe {
    private final ItemStack result;
    private final List<Ingredient> ingredients;

    public ShapedRecipe(ItemStack result, Ingredient... ingredients) {
        this.result = result;
        this.ingredients = List.of(ingredients);
    }

    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return result;
    }

    public List<Ingredient> m_7527_() {
        return ingredients;
    }
}
