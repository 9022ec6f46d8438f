// Stand-in for the game's server: only its recipes are kept.
package net.minecraft.server;

import net.minecraft.world.item.crafting.RecipeManager;

public class MinecraftServer {
    private final RecipeManager recipeManager = new RecipeManager();

    public RecipeManager m_129894_() {
        return recipeManager;
    }
}
