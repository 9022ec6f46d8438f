// Stand-in for the game's AbstractContainerMenu: the base of every container screen.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
}
