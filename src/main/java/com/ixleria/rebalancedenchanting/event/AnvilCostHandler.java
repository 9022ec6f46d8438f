/*
 * Replaces anvil results and experience costs in three cases: a rename with an empty right slot, a
 * repair with a material that the left item's m_6832_ check accepts, and a merge of two stacks of
 * the same item. In each case a base cost of one plus the left item's summed enchantment levels is
 * scaled by the fraction of durability restored, and one is added when a new name is applied. The
 * result is written to the event as output, cost and material cost. Material repairs ask
 * getValidRepairMaterialCount how many units a full repair takes, read from shaped crafting
 * recipes on the current server. When no case sets an output, the event is left untouched.
 */
package com.ixleria.rebalancedenchanting.event;

import java.util.List;
import java.util.Map;

import com.ixleria.rebalancedenchanting.RebalancedEnchanting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = RebalancedEnchanting.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AnvilCostHandler {
    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack left = event.getLeft();
        ItemStack right = event.getRight();
        String newName = event.getName();
        // Nothing is done when m_41619_ holds for the left stack, since every later step reads
        // from it.
        if (left.m_41619_()) return;
        // Compute base cost based on total levels across all enchantments
        Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(left);
        int totalEnchantLevels = enchantments.values().stream().mapToInt(i -> i).sum();
        // Example: enchantments at levels 3 and 2 give a base cost of 6, and an unenchanted item
        // gives 1.
        int baseCost = 1 + totalEnchantLevels;
        // Case 0: Rename only (no material, just a new name)
        if (right.m_41619_() && newName != null && !newName.isBlank() && !newName.equals(left.m_41786_().getString())) {
            // This case works on a copy, so the input stack is not changed. The name must be
            // non-blank and differ from the current display string; otherwise this case sets
            // nothing.
            ItemStack renamed = left.m_41777_();
            renamed.m_41714_(Component.m_237113_(newName));
            event.setOutput(renamed);
            event.setCost(1); // Flat cost for renaming only
            event.setMaterialCost(0); // No material consumed for rename-only
            return;
        }
        // Case 1: Repair with raw material (e.g., planks, cobblestone, ingots, etc.)
        if (!right.m_41619_() && left.m_41720_().m_6832_(left, right)) {
            // Try to find repair material count from recipe, if possible
            int materialCountForRepair = getValidRepairMaterialCount(left.m_41720_(), right.m_41720_());
            // Guards the division by the count below.
            if (materialCountForRepair <= 0) return;
            int maxDamage = left.m_41776_();
            int currentDamage = left.m_41773_();
            // An item with no damage needs no repair, so the event keeps its default.
            if (currentDamage <= 0) return;
            // Integer division: with maxDamage 250 and a recipe count of 3, each unit restores 83.
            int repairPerUnit = maxDamage / materialCountForRepair;
            int unitsAvailable = right.m_41613_();
            // Example: damage 100 at 83 per unit needs ceil(100/83) = 2 units, so with 5 in the
            // right slot only 2 are consumed; the 166 restored exceeds the damage, and the clamp
            // below sets damage to zero.
            int unitsNeeded = (int) Math.ceil((double) currentDamage / repairPerUnit);
            int unitsUsed = Math.min(unitsAvailable, unitsNeeded);
            if (unitsUsed <= 0) return;
            int durabilityRestored = unitsUsed * repairPerUnit;
            double percentRestored = Math.min((double) durabilityRestored / maxDamage, 1.0);
            // Cost scales with the restored share, capped at a full repair: a base cost of 6 with
            // 166 of 250 restored (0.664) gives ceil(3.98) = 4.
            int cost = (int) Math.ceil(baseCost * percentRestored);
            ItemStack result = left.m_41777_();
            result.m_41721_(Math.max(0, currentDamage - durabilityRestored));
            // If renaming is involved, apply rename only if different from original
            if (newName != null && !newName.isBlank() && !newName.equals(left.m_41786_().getString())) {
                result.m_41714_(Component.m_237113_(newName));
                cost++; // Add flat cost for renaming as well
            }
            event.setOutput(result);
            // Only the units actually needed are taken from the right stack.
            event.setMaterialCost(unitsUsed);
            event.setCost(Math.max(cost, 1));
            return;
        }
        // Case 2: Repair with same item (tool or armor)
        if (!right.m_41619_() && left.m_41720_() == right.m_41720_()) {
            Map<Enchantment, Integer> leftEnchantments = EnchantmentHelper.m_44831_(left);
            Map<Enchantment, Integer> rightEnchantments = EnchantmentHelper.m_44831_(right);
            // Starts from the left item's enchantments. Each right-side entry raises a level by
            // one when both levels match and ench.m_6586_() exceeds that level; otherwise the
            // higher of the two levels is kept.
            Map<Enchantment, Integer> combined = EnchantmentHelper.m_44831_(left.m_41777_());
            for (Map.Entry<Enchantment, Integer> entry : rightEnchantments.entrySet()) {
                Enchantment ench = entry.getKey();
                int levelRight = entry.getValue();
                int levelLeft = leftEnchantments.getOrDefault(ench, 0);
                if (levelLeft == levelRight && ench.m_6586_() > levelRight) {
                    combined.put(ench, levelRight + 1);
                } else {
                    combined.put(ench, Math.max(levelLeft, levelRight));
                }
            }
            // This case only sets output when the merge leaves the left enchantments unchanged and
            // restores some durability; otherwise it falls through to the default.
            boolean enchantmentsDidNotChange = combined.equals(leftEnchantments);
            int durabilityLeft = left.m_41776_() - left.m_41773_();
            int durabilityRight = right.m_41776_() - right.m_41773_();
            // Adds the remaining durability of both stacks plus 5% of the left maximum (integer
            // division), capped at the maximum below. Example: max 250 with 40 and 100 remaining
            // gives 40 + 100 + 12 = 152, so new damage is 98 and restored is 210 - 98 = 112.
            int totalDurability = durabilityLeft + durabilityRight + ((left.m_41776_() * 5) / 100);
            int newDamage = left.m_41776_() - Math.min(totalDurability, left.m_41776_());
            int restored = left.m_41773_() - newDamage;
            boolean nameChanged = newName != null && !newName.isBlank() && !newName.equals(left.m_41786_().getString());
            if (enchantmentsDidNotChange && restored > 0) {
                double percentRestored = Math.min((double) restored / left.m_41776_(), 1.0);
                int cost = (int) Math.ceil(baseCost * percentRestored);
                if (nameChanged) {
                    cost++; // Add flat cost only if name changed
                }
                ItemStack result = left.m_41777_();
                result.m_41721_(Math.max(0, newDamage));
                if (nameChanged) {
                    result.m_41714_(Component.m_237113_(newName));
                }
                event.setOutput(result);
                event.setCost(Math.max(cost, 1));
                // One item is consumed from the right slot.
                event.setMaterialCost(1);
                return;
            }
        }
        // Otherwise leave default vanilla behavior
    }
    /**
     * Returns how many units of materialItem a full repair takes: the number of grid slots holding
     * that item in the first shaped recipe producing itemToRepair that uses it. With no running
     * server it returns 1.
     */
    private static int getValidRepairMaterialCount(Item itemToRepair, Item materialItem) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return 1;
        // For these items, count the material in the recipe of their diamond equivalent instead
        if (materialItem == Items.f_42418_) {
            Item diamondEquivalent = null;
            if (itemToRepair == Items.f_42480_) diamondEquivalent = Items.f_42472_;
            else if (itemToRepair == Items.f_42481_) diamondEquivalent = Items.f_42473_;
            else if (itemToRepair == Items.f_42482_) diamondEquivalent = Items.f_42474_;
            else if (itemToRepair == Items.f_42483_) diamondEquivalent = Items.f_42475_;
            else if (itemToRepair == Items.f_42393_) diamondEquivalent = Items.f_42388_;
            else if (itemToRepair == Items.f_42395_) diamondEquivalent = Items.f_42390_;
            else if (itemToRepair == Items.f_42396_) diamondEquivalent = Items.f_42391_;
            else if (itemToRepair == Items.f_42394_) diamondEquivalent = Items.f_42389_;
            else if (itemToRepair == Items.f_42397_) diamondEquivalent = Items.f_42392_;
            if (diamondEquivalent != null) {
                // Counts the other material in the mapped item's recipe instead; items outside the
                // chain fall through to their own recipe lookup.
                return getValidRepairMaterialCount(diamondEquivalent, Items.f_42415_);
            }
        }
        RecipeManager recipeManager = server.m_129894_();
        // Collects the shaped recipes of type f_44107_ whose result item, read with the static
        // registry access, equals itemToRepair; list order decides which matching recipe wins.
        List<ShapedRecipe> recipes = recipeManager.m_44013_(RecipeType.f_44107_).stream()
                .filter(r -> r instanceof ShapedRecipe)
                .map(r -> (ShapedRecipe) r)
                .filter(r -> r.m_8043_(RegistryAccess.f_243945_).m_41720_() == itemToRepair)
                .toList();
        for (ShapedRecipe recipe : recipes) {
            int count = 0;
            for (ItemStack ingredient : recipe.m_7527_().stream()
                    .map(i -> i.m_43908_().length > 0 ? i.m_43908_()[0] : ItemStack.f_41583_)
                    .toList()) {
                if (!ingredient.m_41619_() && ingredient.m_41720_() == materialItem) {
                    count++;
                }
            }
            // Example: a recipe with three slots of the material returns 3; recipes without it are
            // skipped.
            if (count > 0) return count;
        }
        // When no shaped recipe uses the material, the elytra counts as 4 and everything else as 1.
        return itemToRepair == Items.f_42741_ ? 4 : 1; // Fallback default
    }
}
