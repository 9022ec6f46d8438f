/*
 * Entry point that the loader constructs under the MODID given in its annotation; the constructor
 * registers the three handler classes on the Forge event bus so that their static @SubscribeEvent
 * methods receive game events.
 */
package com.ixleria.rebalancedenchanting;

import com.ixleria.rebalancedenchanting.event.AnvilCostHandler;
import com.ixleria.rebalancedenchanting.event.FishingMendingFilter;
import com.ixleria.rebalancedenchanting.event.ReplaceMendingOnOpen;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(RebalancedEnchanting.MODID)
public class RebalancedEnchanting
{
    /**
     * Shared id, which each handler also uses in its EventBusSubscriber annotation.
     */
    public static final String MODID = "rebalancedenchanting";
    public RebalancedEnchanting() {
        FMLJavaModLoadingContext.get().getModEventBus();
        MinecraftForge.EVENT_BUS.register(FishingMendingFilter.class);
        MinecraftForge.EVENT_BUS.register(ReplaceMendingOnOpen.class);
        MinecraftForge.EVENT_BUS.register(AnvilCostHandler.class);
    }
}
