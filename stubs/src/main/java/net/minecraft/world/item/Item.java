// Stand-in for the game's Item: a kind of item, its durability and the material that repairs it.
package net.minecraft.world.item;

public class Item {
    final String name;
    final int maxDamage;
    private final Item repairMaterial;

    public Item(String name, int maxDamage, Item repairMaterial) {
        this.name = name;
        this.maxDamage = maxDamage;
        this.repairMaterial = repairMaterial;
    }

    public boolean m_6832_(ItemStack stack, ItemStack candidate) {
        return repairMaterial != null && candidate.m_41720_() == repairMaterial;
    }
}
