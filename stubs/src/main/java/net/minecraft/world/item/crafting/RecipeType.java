// Stand-in for the game's RecipeType: the kind of station a recipe is made at.
package net.minecraft.world.item.crafting;

public class RecipeType {
    public static final RecipeType f_44107_ = new RecipeType();
}
