// Stand-in for the game's EnchantedBookItem: adds an enchantment to a book, keeping the higher level.
package net.minecraft.world.item;

import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem {
    public static void m_41153_(ItemStack stack, EnchantmentInstance instance) {
        stack.enchantments().merge(instance.enchantment, instance.level, Math::max);
    }
}
