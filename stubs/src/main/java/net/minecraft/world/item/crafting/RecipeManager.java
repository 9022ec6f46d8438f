// Stand-in for the game's RecipeManager: the server's recipes by type, in the order they were added.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecipeManager {
    private final Map<RecipeType, List<Object>> recipes = new HashMap<>();

    public void add(RecipeType type, Object recipe) {
        recipes.computeIfAbsent(type, t -> new ArrayList<>()).add(recipe);
    }

    public List<Object> m_44013_(RecipeType type) {
        return recipes.getOrDefault(type, List.of());
    }
}
