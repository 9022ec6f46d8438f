// Stand-in for the game's Items: the items the mod names, with the game's durabilities.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42415_ = new Item("Diamond", 0, null);
    public static final Item f_42418_ = new Item("Netherite Ingot", 0, null);
    public static final Item PHANTOM_MEMBRANE = new Item("Phantom Membrane", 0, null);
    public static final Item f_42690_ = new Item("Enchanted Book", 0, null);
    public static final Item f_42741_ = new Item("Elytra", 432, PHANTOM_MEMBRANE);
    public static final Item f_42388_ = new Item("Diamond Sword", 1561, f_42415_);
    public static final Item f_42389_ = new Item("Diamond Shovel", 1561, f_42415_);
    public static final Item f_42390_ = new Item("Diamond Pickaxe", 1561, f_42415_);
    public static final Item f_42391_ = new Item("Diamond Axe", 1561, f_42415_);
    public static final Item f_42392_ = new Item("Diamond Hoe", 1561, f_42415_);
    public static final Item f_42393_ = new Item("Netherite Sword", 2031, f_42418_);
    public static final Item f_42394_ = new Item("Netherite Shovel", 2031, f_42418_);
    public static final Item f_42395_ = new Item("Netherite Pickaxe", 2031, f_42418_);
    public static final Item f_42396_ = new Item("Netherite Axe", 2031, f_42418_);
    public static final Item f_42397_ = new Item("Netherite Hoe", 2031, f_42418_);
    public static final Item f_42472_ = new Item("Diamond Helmet", 363, f_42415_);
    public static final Item f_42473_ = new Item("Diamond Chestplate", 528, f_42415_);
    public static final Item f_42474_ = new Item("Diamond Leggings", 495, f_42415_);
    public static final Item f_42475_ = new Item("Diamond Boots", 429, f_42415_);
    public static final Item f_42480_ = new Item("Netherite Helmet", 407, f_42418_);
    public static final Item f_42481_ = new Item("Netherite Chestplate", 592, f_42418_);
    public static final Item f_42482_ = new Item("Netherite Leggings", 555, f_42418_);
    public static final Item f_42483_ = new Item("Netherite Boots", 481, f_42418_);
}
