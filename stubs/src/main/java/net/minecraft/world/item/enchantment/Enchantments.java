// Stand-in for the game's Enchantments: the two the mod names.
package net.minecraft.world.item.enchantment;

public class Enchantments {
    public static final Enchantment f_44962_ = new Enchantment("Mending", 1, true);
    public static final Enchantment f_44963_ = new Enchantment("Curse of Vanishing", 1, true);
}
