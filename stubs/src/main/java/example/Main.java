// Example host: plays Forge's and the game's part, then posts one event for each of the mod's jobs.
package example;

import java.util.List;

import com.ixleria.rebalancedenchanting.RebalancedEnchanting;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class Main {
    static final Enchantment EFFICIENCY = new Enchantment("Efficiency", 5, false);
    static final Enchantment UNBREAKING = new Enchantment("Unbreaking", 3, false);

    public static void main(String[] args) {
        // Forge constructs @Mod classes itself while loading; here the mod is built by hand,
        // before any event is posted.
        new RebalancedEnchanting();
        MinecraftServer server = new MinecraftServer();
        Ingredient diamond = new Ingredient(new ItemStack(Items.f_42415_));
        Ingredient stick = new Ingredient(new ItemStack(new Item("Stick", 0, null)));
        Ingredient none = new Ingredient();
        // The game loads recipes from data; these two are added by hand, nine cells in row order,
        // with an empty Ingredient for each blank cell.
        server.m_129894_().add(RecipeType.f_44107_, new ShapedRecipe(new ItemStack(Items.f_42390_),
                diamond, diamond, diamond, none, stick, none, none, stick, none));
        server.m_129894_().add(RecipeType.f_44107_, new ShapedRecipe(new ItemStack(Items.f_42473_),
                diamond, none, diamond, diamond, diamond, diamond, diamond, diamond, diamond));
        // Unlike Forge, which sets the current server itself when one starts, this host sets it by
        // hand.
        ServerLifecycleHooks.setCurrentServer(server);

        anvil("Rename", pickaxe(0), ItemStack.f_41583_, "Digger");
        anvil("Material repair", pickaxe(1200), new ItemStack(Items.f_42415_, 5), "");
        anvil("Same-item repair", pickaxe(1000), pickaxe(900), "");

        Player player = new Player();
        ItemStack fished = book(Enchantments.f_44962_, 1);
        EnchantedBookItem.m_41153_(fished, new EnchantmentInstance(UNBREAKING, 3));
        MinecraftForge.EVENT_BUS.post(new ItemFishedEvent(List.of(fished)));
        player.m_150109_().m_6836_(0, fished);
        // The game posts a START and an END event for each player every tick; here one END event
        // is posted once.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        System.out.println("Fished book in inventory: " + player.m_150109_().m_8020_(0).enchantments());

        MerchantOffers offers = new MerchantOffers();
        offers.add(offer(15, book(EFFICIENCY, 3)));
        ItemStack twoEnchantments = book(EFFICIENCY, 2);
        EnchantedBookItem.m_41153_(twoEnchantments, new EnchantmentInstance(UNBREAKING, 1));
        offers.add(offer(20, twoEnchantments));
        offers.add(offer(10, book(Enchantments.f_44962_, 1)));
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(new MerchantMenu(offers)));
        for (MerchantOffer offer : offers) {
            System.out.println("Villager offer: " + offer.m_45352_().m_41613_() + " emeralds for "
                    + offer.m_45368_().enchantments());
        }
    }

    static ItemStack pickaxe(int damage) {
        ItemStack stack = new ItemStack(Items.f_42390_);
        stack.m_41721_(damage);
        stack.enchantments().put(EFFICIENCY, 5);
        stack.enchantments().put(UNBREAKING, 3);
        return stack;
    }

    static ItemStack book(Enchantment enchantment, int level) {
        ItemStack stack = new ItemStack(Items.f_42690_);
        EnchantedBookItem.m_41153_(stack, new EnchantmentInstance(enchantment, level));
        return stack;
    }

    static MerchantOffer offer(int price, ItemStack book) {
        return new MerchantOffer(new ItemStack(new Item("Emerald", 0, null), price), new ItemStack(new Item("Book", 0, null)), book, 0, 12, 5, 0.2F);
    }

    static void anvil(String label, ItemStack left, ItemStack right, String name) {
        // post here returns the event it was given, unlike Forge's IEventBus.post, which returns
        // whether the event was cancelled.
        AnvilUpdateEvent event = MinecraftForge.EVENT_BUS.post(new AnvilUpdateEvent(left, right, name, 0));
        ItemStack output = event.getOutput();
        System.out.println(label + ": " + (output.m_41619_() ? "no output" : output.m_41786_().getString()
                + ", damage " + output.m_41773_()) + ", cost " + event.getCost() + ", material cost " + event.getMaterialCost());
    }
}
