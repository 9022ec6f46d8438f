// Stand-in for the game's Enchantment: its name, maximum level and treasure status.
package net.minecraft.world.item.enchantment;

public class Enchantment {
    private final String name;
    private final int maxLevel;
    private final boolean treasure;

    public Enchantment(String name, int maxLevel, boolean treasure) {
        this.name = name;
        this.maxLevel = maxLevel;
        this.treasure = treasure;
    }

    public int m_6586_() { return maxLevel; }
    public boolean m_6591_() { return treasure; }

    @Override
    public String toString() {
        return name;
    }
}
