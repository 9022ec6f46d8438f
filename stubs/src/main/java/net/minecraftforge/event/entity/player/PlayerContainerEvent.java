// Stand-in for Forge's PlayerContainerEvent: a player's container screen opening.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.eventbus.api.Event;

public class PlayerContainerEvent extends Event {
    private final AbstractContainerMenu container;

    /**
     * Unlike Forge's, which extends PlayerEvent, this event carries no player.
     */
    public PlayerContainerEvent(AbstractContainerMenu container) {
        this.container = container;
    }

    public AbstractContainerMenu getContainer() {
        return container;
    }

    public static class Open extends PlayerContainerEvent {
        public Open(AbstractContainerMenu container) {
            super(container);
        }
    }
}
