// Stand-in for the game's MerchantMenu: a villager's trading screen and its offers.
package net.minecraft.world.inventory;

import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    private final MerchantOffers offers;

    public MerchantMenu(MerchantOffers offers) {
        this.offers = offers;
    }

    public MerchantOffers m_40075_() {
        return offers;
    }
}
