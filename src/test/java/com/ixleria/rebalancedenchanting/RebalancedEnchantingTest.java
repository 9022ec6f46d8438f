/*
 * Exercises the RebalancedEnchanting mod through the shared MinecraftForge.EVENT_BUS: anvil
 * updates, fishing followed by player ticks, and a villager trading screen opening. The mod is
 * built once before all tests, and each test then posts events and checks what handlers left on
 * the event, the inventory stack or the offer list. The only state carried between tests is the
 * bus and the current server in ServerLifecycleHooks, and the server is cleared before each test.
 * Tests that need a crafting recipe call pickaxeRecipeServer first. The stack, anvil, openWith,
 * bookOffer and price helpers build the inputs and read back the single value a test asserts.
 */
package com.ixleria.rebalancedenchanting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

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

class RebalancedEnchantingTest {
    /**
     * These local enchantments carry a maximum level and a non-treasure flag. The stub Enchantment
     * has no equals, so map assertions only match when these same instances are used as keys.
     */
    static final Enchantment EFFICIENCY = new Enchantment("Efficiency", 5, false);
    static final Enchantment UNBREAKING = new Enchantment("Unbreaking", 3, false);
    static final Enchantment SILK_TOUCH = new Enchantment("Silk Touch", 1, false);
    /**
     * This is a fresh item rather than one from Items, and its count in cost A is the price that
     * price() reads back.
     */
    static final Item EMERALD = new Item("Emerald", 0, null);

    @BeforeAll
    static void load() {
        // It is built once for the whole class, and the tests rely on whatever it attaches to the
        // shared bus staying there.
        new RebalancedEnchanting();
    }

    @BeforeEach
    void noServer() {
        // With no current server, recipe lookups find nothing unless a test calls
        // pickaxeRecipeServer, as anvilRepairUnits does partway through.
        ServerLifecycleHooks.setCurrentServer(null);
    }

    /**
     * Builds a stack with a count of 1, sets its damage, and copies the given enchantments into
     * the stack's own mutable map, so an immutable Map.of argument is fine.
     */
    static ItemStack stack(Item item, int damage, Map<Enchantment, Integer> enchantments) {
        ItemStack stack = new ItemStack(item);
        stack.m_41721_(damage);
        stack.enchantments().putAll(enchantments);
        return stack;
    }

    static AnvilUpdateEvent anvil(ItemStack left, ItemStack right, String name) {
        // The starting cost is 0, and post returns the same event, so callers read the output,
        // cost and material cost from its return value.
        return MinecraftForge.EVENT_BUS.post(new AnvilUpdateEvent(left, right, name, 0));
    }

    /** Starts a server whose only recipe is a diamond pickaxe from 3 diamonds and 2 sticks. */
    static void pickaxeRecipeServer() {
        MinecraftServer server = new MinecraftServer();
        Ingredient diamond = new Ingredient(new ItemStack(Items.f_42415_));
        Ingredient stick = new Ingredient(new ItemStack(new Item("Stick", 0, null)));
        // The cells run row by row, so the three diamonds form the top row, and those three cells
        // are what the repair tests count as the pickaxe's material units.
        server.m_129894_().add(RecipeType.f_44107_, new ShapedRecipe(new ItemStack(Items.f_42390_),
                diamond, diamond, diamond, new Ingredient(), stick, new Ingredient(), new Ingredient(), stick, new Ingredient()));
        ServerLifecycleHooks.setCurrentServer(server);
    }

    /**
     * This reads index 0 after the open event, so the result shows a handler that swaps a new
     * offer into the list as well as one that edits the old offer.
     */
    static MerchantOffer openWith(MerchantOffer offer) {
        MerchantOffers offers = new MerchantOffers();
        offers.add(offer);
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(new MerchantMenu(offers)));
        return offers.get(0);
    }

    /**
     * Cost B is a plain Book and the result is an enchanted book; the terms are 4 uses, 12 max
     * uses, 5 xp and a 0.2 multiplier, which the replacement test checks are kept.
     */
    static MerchantOffer bookOffer(int price, Map<Enchantment, Integer> enchantments) {
        return new MerchantOffer(new ItemStack(EMERALD, price), new ItemStack(new Item("Book", 0, null)),
                stack(Items.f_42690_, 0, enchantments), 4, 12, 5, 0.2F);
    }

    /**
     * Gives the emerald count of cost A after the open event, for a book with exactly one
     * enchantment at the given level.
     */
    static int price(Enchantment enchantment, int level, int price) {
        return openWith(bookOffer(price, Map.of(enchantment, level))).m_45352_().m_41613_();
    }

    @Test
    void anvilRenameOnly() {
        AnvilUpdateEvent event = anvil(stack(Items.f_42390_, 0, Map.of()), ItemStack.f_41583_, "Digger");
        assertEquals("Digger", event.getOutput().m_41786_().getString());
        assertEquals(1, event.getCost());
        assertEquals(0, event.getMaterialCost());
    }

    @Test
    void anvilMaterialRepair() {
        pickaxeRecipeServer();
        // 1561 / 3 diamonds = 520 a unit; two units restore 1040 of 1300; base cost 1 + 3 + 2 = 6
        AnvilUpdateEvent event = anvil(stack(Items.f_42390_, 1300, Map.of(EFFICIENCY, 3, UNBREAKING, 2)),
                new ItemStack(Items.f_42415_, 2), "");
        assertEquals(260, event.getOutput().m_41773_());
        // The expected cost of 4 fits the base 6 scaled by the 1040 repaired out of 1561, since 6
        // × 1040 / 1561 ≈ 3.997.
        assertEquals(4, event.getCost());
        assertEquals(2, event.getMaterialCost());
    }

    @Test
    void anvilSameItemRepair() {
        // 561 + 361 + 78 bonus = 1000 durability; base cost 1 + 5 + 3 = 9 scaled by 439 / 1561
        Map<Enchantment, Integer> maxed = Map.of(EFFICIENCY, 5, UNBREAKING, 3);
        AnvilUpdateEvent event = anvil(stack(Items.f_42390_, 1000, maxed), stack(Items.f_42390_, 1200, maxed), "");
        // The expected damage is 1561 − 1000 = 561, and the 78 bonus equals 1561 × 5 / 100 in
        // integer arithmetic.
        assertEquals(561, event.getOutput().m_41773_());
        // The 439 in the comment above is the damage removed, 1000 − 561, so 9 × 439 / 1561 ≈
        // 2.53, and 3 is expected.
        assertEquals(3, event.getCost());
        assertEquals(1, event.getMaterialCost());
    }

    @Test
    void anvilLeavesOtherPairsToTheGame() {
        ItemStack pickaxe = stack(Items.f_42390_, 100, Map.of(EFFICIENCY, 3));
        // A null, blank or unchanged name with an empty right slot must get no output from the
        // mod.
        for (String name : new String[] {null, " ", "Diamond Pickaxe"}) {
            assertTrue(anvil(pickaxe, ItemStack.f_41583_, name).getOutput().m_41619_());
        }
        // An undamaged pickaxe offered diamonds must also get no output.
        assertTrue(anvil(stack(Items.f_42390_, 0, Map.of()), new ItemStack(Items.f_42415_, 3), "").getOutput().m_41619_());
        // Equal levels below the maximum would rise to 4
        assertTrue(anvil(pickaxe, stack(Items.f_42390_, 100, Map.of(EFFICIENCY, 3)), "").getOutput().m_41619_());
    }

    @Test
    void anvilRepairUnits() {
        // No server: one unit repairs fully, and the rename adds 1
        AnvilUpdateEvent event = anvil(stack(Items.f_42390_, 1000, Map.of()), new ItemStack(Items.f_42415_, 5), "Digger");
        assertEquals("Digger", event.getOutput().m_41786_().getString());
        assertEquals(0, event.getOutput().m_41773_());
        // The cost of 2 is the repair's 1 plus the rename's 1.
        assertEquals(2, event.getCost());
        // Only one of the five diamonds is consumed, because that single unit covers all 1000
        // damage.
        assertEquals(1, event.getMaterialCost());
        pickaxeRecipeServer();
        // Netherite counts the diamond pickaxe's 3 diamonds: 2031 / 3 = 677 a unit
        event = anvil(stack(Items.f_42395_, 1000, Map.of()), new ItemStack(Items.f_42418_, 64), "");
        assertEquals(0, event.getOutput().m_41773_());
        // One unit of 677 would leave 323 damage, so two of the 64 ingots are taken and the damage
        // ends at 0.
        assertEquals(2, event.getMaterialCost());
        // Elytra has no recipe and counts 4: 432 / 4 = 108 a unit
        event = anvil(stack(Items.f_42741_, 300, Map.of()), new ItemStack(Items.PHANTOM_MEMBRANE, 1), "");
        // One membrane takes 300 − 108 = 192.
        assertEquals(192, event.getOutput().m_41773_());
    }

    @Test
    void fishedMendingBookIsConvertedInInventory() {
        Player player = new Player();
        ItemStack book = stack(Items.f_42690_, 0, Map.of(Enchantments.f_44962_, 1, UNBREAKING, 2));
        // The fished event is posted before the book is placed in the inventory, so the mod must
        // recognise the same stack later, when the tick runs.
        MinecraftForge.EVENT_BUS.post(new ItemFishedEvent(List.of(book)));
        player.m_150109_().m_6836_(3, book);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        // After an END tick, f_44963_ is expected to stand where f_44962_ was, with UNBREAKING
        // kept at level 2.
        assertEquals(Map.of(Enchantments.f_44963_, 1, UNBREAKING, 2), player.m_150109_().m_8020_(3).enchantments());
    }

    @Test
    void fishingConvertsOnlyTaggedBooksAtTickEnd() {
        Player player = new Player();
        ItemStack fished = stack(Items.f_42690_, 0, Map.of(Enchantments.f_44962_, 1));
        MinecraftForge.EVENT_BUS.post(new ItemFishedEvent(List.of(fished)));
        player.m_150109_().m_6836_(0, fished);
        ItemStack unfished = new ItemStack(Items.f_42690_);
        // m_41153_ also gives this book a tag, so having a tag alone must not trigger the
        // conversion.
        EnchantedBookItem.m_41153_(unfished, new EnchantmentInstance(Enchantments.f_44962_, 1));
        player.m_150109_().m_6836_(1, unfished);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        // A START tick leaves even the fished book unchanged.
        assertEquals(Map.of(Enchantments.f_44962_, 1), player.m_150109_().m_8020_(0).enchantments());
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        // An END tick leaves the book that never went through ItemFishedEvent unchanged, although
        // it holds the same enchantment.
        assertEquals(Map.of(Enchantments.f_44962_, 1), player.m_150109_().m_8020_(1).enchantments());
    }

    @Test
    void villagerBookIsRepriced() {
        // 34 × 1.1 = 37.4, which is expected as 37.
        MerchantOffer repriced = openWith(bookOffer(34, Map.of(EFFICIENCY, 3)));
        // Level 3 at 34 is raised by one 1.1 step into the 36-47 band
        assertEquals(37, repriced.m_45352_().m_41613_());
        // Trades already made stay counted
        assertEquals(4, repriced.m_45371_());
    }

    @Test
    void villagerMendingBookIsReplaced() {
        MerchantOffer offer = bookOffer(10, Map.of(Enchantments.f_44962_, 1));
        // A nonzero special price difference is set so the test can check that it survives the
        // replacement.
        offer.m_45359_(-3);
        MerchantOffer replaced = openWith(offer);
        assertEquals(Map.of(Enchantments.f_44963_, 1), replaced.m_45368_().enchantments());
        // Cost B and the terms below all match bookOffer's, so only the result's enchantment is
        // expected to change.
        assertEquals("Book", replaced.m_45364_().m_41786_().getString());
        assertEquals(4, replaced.m_45371_());
        assertEquals(12, replaced.m_45373_());
        assertEquals(5, replaced.m_45379_());
        assertEquals(0.2F, replaced.m_45378_());
        assertEquals(-3, replaced.m_45377_());
    }

    @Test
    void villagerPriceBands() {
        assertEquals(21, price(EFFICIENCY, 1, 5));
        // Level 6 is above EFFICIENCY's maximum of 5, yet a repriced value is still expected.
        assertEquals(63, price(EFFICIENCY, 6, 40));
        assertEquals(27, price(SILK_TOUCH, 1, 10));
        // Treasure level 2 at 60 falls by 0.9 steps to 43
        assertEquals(43, price(new Enchantment("Frost Walker", 2, true), 2, 60));
        assertEquals(37, price(new Enchantment("Curse of Binding", 1, true), 1, 10));
        MerchantOffer several = bookOffer(20, Map.of(EFFICIENCY, 2, SILK_TOUCH, 1));
        // A book with two enchantments is expected to keep its price of 20.
        assertEquals(20, openWith(several).m_45352_().m_41613_());
    }
}
