/*
 * Rewrites a trader's offers each time a player opens a MerchantMenu, in two passes over the same
 * offer list. The first pass reprices each offer whose result is an f_42690_ book holding exactly
 * one enchantment. It reads the count of the first cost stack, runs it through adjustPrice with
 * that enchantment and level, and puts in a new MerchantOffer with the adjusted count and the old
 * offer's other fields. The second pass replaces each book holding Enchantments.f_44962_ with a
 * level 1 f_44963_ book and keeps the price already set. adjustPrice uses multiplyUp and
 * multiplyDown to move prices into per-level bands.
 */
package com.ixleria.rebalancedenchanting.event;

import java.util.Map;

import com.ixleria.rebalancedenchanting.RebalancedEnchanting;

import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = RebalancedEnchanting.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ReplaceMendingOnOpen {
    @SubscribeEvent
    public static void onPlayerOpensMenu(PlayerContainerEvent.Open event) {
        // Only merchant menus are changed, and offers are replaced in the list the menu returns.
        if (event.getContainer() instanceof MerchantMenu menu) {
            MerchantOffers offers = menu.m_40075_();
            for (int i = 0; i < offers.size(); i++) {
                MerchantOffer offer = offers.get(i);
                ItemStack result = offer.m_45368_();
                if (result.m_41720_() == Items.f_42690_) {
                    Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(result);
                    if (enchantments.size() == 1) {
                        Map.Entry<Enchantment, Integer> entry = enchantments.entrySet().iterator().next();
                        Enchantment enchantment = entry.getKey();
                        int level = entry.getValue();
                        // Only the count of the first cost stack is adjusted; the second cost
                        // stack is copied unchanged.
                        int basePrice = offer.m_45352_().m_41613_();
                        int adjustedPrice = adjustPrice(enchantment, level, basePrice);
                        ItemStack newResult = result.m_41777_();
                        // Offers are replaced rather than edited. The other constructor arguments
                        // come from the old offer, and m_45359_ carries m_45377_ over afterwards.
                        MerchantOffer newOffer = new MerchantOffer(
                                offer.m_45352_().m_255036_(adjustedPrice),
                                offer.m_45364_().m_41777_(),
                                newResult,
                                offer.m_45371_(), offer.m_45373_(), offer.m_45379_(), offer.m_45378_()
                        );
                        newOffer.m_45359_(offer.m_45377_());
                        offers.set(i, newOffer);
                    }
                }
            }
            // Replace mending books with a fixed level 1 book
            for (int i = 0; i < offers.size(); i++) {
                // This pass runs after repricing, so a replaced book keeps the count set by the
                // first pass.
                MerchantOffer offer = offers.get(i);
                ItemStack result = offer.m_45368_();
                if (result.m_41720_() == Items.f_42690_) {
                    Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(result);
                    if (enchantments.containsKey(Enchantments.f_44962_)) {
                        ItemStack newBook = new ItemStack(Items.f_42690_);
                        // The new book holds only f_44963_ at level 1, so any other enchantments
                        // on the original result are dropped.
                        EnchantedBookItem.m_41153_(newBook, new EnchantmentInstance(Enchantments.f_44963_, 1));
                        MerchantOffer newOffer = new MerchantOffer(
                                offer.m_45352_().m_41777_(),
                                offer.m_45364_().m_41777_(),
                                newBook,
                                offer.m_45371_(), offer.m_45373_(), offer.m_45379_(), offer.m_45378_()
                        );
                        newOffer.m_45359_(offer.m_45377_());
                        offers.set(i, newOffer);
                    }
                }
            }
        }
    }
    /**
     * Maps a base price using the enchantment's m_6591_ flag, its level and m_6586_. Checks run
     * top to bottom, the first match returns, and a price that matches no rule comes back
     * unchanged.
     */
    private static int adjustPrice(Enchantment ench, int level, int price) {
        boolean treasure = ench.m_6591_();
        int maxLevel = ench.m_6586_();
        // Non-Treasure adjustment
        if (!treasure) {
            // Levels 6 and above skip the bands: level 6 yields 63 and higher levels yield 64.
            if (level == 6) {
                return 63;
            } else if (level > 6) {
                return 64;
            }
            if (level == 1 && price == 5) {
                return 21;
            }
            // Level 2 example: price 9 becomes 34, and 15 is raised by multiplyUp one step at a
            // time to 22.
            if (level == 2) {
                if (price >= 8 && price <= 10) {
                    return price + 25;
                } else if (price >= 11 && price <= 21) {
                    return multiplyUp(price, 22, 35);
                }
            }
            if (level == 3) {
                if (price >= 11 && price <= 12) {
                    return price + 35;
                } else if (price >= 13 && price <= 35) {
                    return multiplyUp(price, 36, 47);
                }
            }
            // At level 4, prices 57 and 58 drop by 2 and prices 14 to 47 are raised into 48 to 56;
            // other values fall through to the later checks.
            if (level == 4) {
                if (price >= 57 && price <= 58) {
                    return price - 2;
                } else if (price >= 14 && price <= 47) {
                    return multiplyUp(price, 48, 56);
                }
            }
            if (level == 5) {
                if (price >= 63 && price <= 64) {
                    return price - 2;
                } else if (price >= 17 && price <= 56) {
                    return multiplyUp(price, 57, 62);
                }
            }
            // Bumping up base prices for single levels enchantments
            if (maxLevel == 1 && level == 1) {
                while (price < 22) {
                    price += 17;
                }
                return Math.min(price, 35);
            }
            return price;
        } else {
            // Treasure enchantments always cost 64 for level 6 or higher
            if (level > 5) {
                return 64;
            }
            // Treasure adjustment
            if (level == 1) {
                // Steps of 9 continue until the price reaches at least 36, with no cap; for
                // example, 20 becomes 29 and then 38.
                if (maxLevel == 1) {
                    while (price < 36) {
                        price += 9;
                    }
                    return price;
                } else if (price >= 36 && price <= 38) {
                    return price - 3;
                } else if (price < 22) {
                    return multiplyUp(price, 22, 35);
                }
            }
            if (level == 2) {
                // Prices 48 to 64 shrink to at most 47 (64 becomes 57, then 51, then 45), prices
                // under 36 are raised into 36 to 47, and prices from 36 to 47 pass unchanged.
                if (price >= 48 && price <= 64) {
                    return multiplyDown(price,47);
                } else if (price < 36) {
                    return multiplyUp(price, 36, 47);
                }
            }
            if (level == 3) {
                if (price >= 57 && price <= 64) {
                    return multiplyDown(price, 56);
                } else if (price < 48) {
                    return multiplyUp(price, 48, 56);
                }
            }
            if (level == 4) {
                if (price >= 63 && price <= 64) {
                    return multiplyDown(price,62);
                } else if (price < 57) {
                    return multiplyUp(price, 57, 62);
                }
            }
            if (level == 5) {
                // Level 5 prices below 63 are lifted to 63.
                return price < 63 ? 63 : price;
            }
            return price;
        }
    }
    /**
     * Repeatedly multiplies the price by 1.1 (floor) until it is at least minPrice.
     * Caps the price at maxPrice.
     */
    private static int multiplyUp(int price, int minPrice, int maxPrice) {
        double p = price;
        while (p < minPrice) {
            // Always grow by at least one so small prices still reach minPrice
            p = Math.max(p + 1, Math.floor(p * 1.1));
        }
        // Because floor(1.1 × p) adds less than 2 below 20, growth is exactly one per step there.
        // For example, 34 with bounds 36 and 47 jumps to 37 and returns 37.
        return Math.min((int) p, maxPrice);
    }
    /**
     * Repeatedly multiplies the price by 0.9 (floor) until it is no more than max.
     */
    private static int multiplyDown(int price,int max) {
        double p = price;
        while (p > max) {
            // Each step keeps 90% rounded down, so the loop stops at the first value at or below
            // max; for example, 64 with max 56 goes to 57 and then 51.
            p = Math.floor(p * 0.9);
        }
        return (int) p;
    }
}
