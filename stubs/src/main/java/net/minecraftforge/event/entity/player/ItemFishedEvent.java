// Stand-in for Forge's ItemFishedEvent: the items a fishing rod pulled in.
package net.minecraftforge.event.entity.player;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class ItemFishedEvent extends Event {
    private final List<ItemStack> drops;

    public ItemFishedEvent(List<ItemStack> drops) {
        this.drops = drops;
    }

    public List<ItemStack> getDrops() {
        return drops;
    }
}
