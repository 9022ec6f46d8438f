// Stand-in for the game's EnchantedBookItem: adds an enchantment to a book, keeping the higher level.
// As in the game, where enchantments are stored in it, the book then has a tag.
package net.minecraft.world.item;

import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem {
    public static void m_41153_(ItemStack stack, EnchantmentInstance instance) {
        stack.m_41784_();
        stack.enchantments().merge(instance.enchantment, instance.level, Math::max);
    }
}
