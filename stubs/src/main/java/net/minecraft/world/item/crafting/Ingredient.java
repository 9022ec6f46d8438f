// Stand-in for the game's Ingredient: the stacks a grid cell accepts; none for an empty cell.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public class Ingredient {
    private final ItemStack[] items;

    public Ingredient(ItemStack... items) {
        this.items = items;
    }

    public ItemStack[] m_43908_() {
        return items;
    }
}
