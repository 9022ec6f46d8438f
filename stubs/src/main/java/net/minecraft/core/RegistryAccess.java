// Stand-in for the game's RegistryAccess: recipes here need no registries, so only the empty one exists.
package net.minecraft.core;

public class RegistryAccess {
    public static final RegistryAccess f_243945_ = new RegistryAccess();

    private RegistryAccess() {
    }
}
