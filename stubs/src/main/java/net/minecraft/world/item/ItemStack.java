// Stand-in for the game's ItemStack: a count of one item with its damage, name, tag and enchantments.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.Enchantment;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private int damage;
    private Component customName;
    private CompoundTag tag;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.customName = customName;
        copy.tag = tag == null ? null : tag.copy();
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    public ItemStack m_255036_(int count) {
        if (m_41619_()) return f_41583_;
        ItemStack copy = m_41777_();
        copy.count = count;
        return copy;
    }

    /**
     * Unlike the game, whose empty stack reports air, the empty stack's item is null here, so
     * m_41776_ and m_41786_ throw on it.
     */
    public Item m_41720_() { return item; }
    public int m_41613_() { return count; }
    public int m_41776_() { return item.maxDamage; }
    public int m_41773_() { return damage; }
    /**
     * Damage is not clamped at zero here, unlike the game.
     */
    public void m_41721_(int damage) { this.damage = damage; }

    public Component m_41786_() {
        return customName != null ? customName : Component.m_237113_(item.name);
    }

    public void m_41714_(Component name) {
        customName = name;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public boolean m_41782_() { return tag != null; }
    public CompoundTag m_41783_() { return tag; }

    /** The stack's own enchantments, in the order they were added. */
    public Map<Enchantment, Integer> enchantments() {
        return enchantments;
    }
}
