/*
 * Swaps one enchantment on fished books in two stages. When a catch drops, each stack of f_42690_
 * carrying Enchantments.f_44962_ gets a boolean marker tag. At the end of every player tick,
 * marked stacks in the player's inventory are rebuilt as new books, in which that enchantment
 * becomes f_44963_ at level 1 and the other enchantments keep their levels. Only marked stacks are
 * converted, so books obtained in other ways are left alone.
 */
package com.ixleria.rebalancedenchanting.event;

import java.util.Map;

import com.ixleria.rebalancedenchanting.RebalancedEnchanting;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = RebalancedEnchanting.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FishingMendingFilter {
    @SubscribeEvent
    public static void onItemFished(ItemFishedEvent event) {
        for (ItemStack stack : event.getDrops()) {
            if (stack.m_41720_() == Items.f_42690_) {
                Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(stack);
                if (enchantments.containsKey(Enchantments.f_44962_)) {
                    // Mark the book so it is converted once it reaches a player inventory
                    stack.m_41784_().m_128379_("rebalancedenchanting_convert_mending", true);
                }
            }
        }
    }
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Limits the scan to the END phase, so it runs once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        // Walks every slot index the inventory reports and replaces a converted stack at the same
        // index.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41720_() == Items.f_42690_ && stack.m_41782_()) {
                // The flag is read from m_41783_ only after m_41782_ passes.
                if (stack.m_41783_().m_128471_("rebalancedenchanting_convert_mending")) {
                    Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(stack);
                    if (enchantments.containsKey(Enchantments.f_44962_)) {
                        enchantments.remove(Enchantments.f_44962_);
                        enchantments.put(Enchantments.f_44963_, 1);
                        // A fresh book is built rather than editing the stack, so the marker and
                        // any other data on the old stack are not carried over.
                        ItemStack newBook = new ItemStack(Items.f_42690_);
                        for (Map.Entry<Enchantment, Integer> entry : enchantments.entrySet()) {
                            EnchantedBookItem.m_41153_(newBook, new EnchantmentInstance(entry.getKey(), entry.getValue()));
                        }
                        newBook.m_41784_().m_128473_("rebalancedenchanting_convert_mending");
                        player.m_150109_().m_6836_(i, newBook);
                    }
                }
            }
        }
    }
}
