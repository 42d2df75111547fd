// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.core;

/** Access to the registries of a world; here every registry is built in. */
public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess BUILTIN = new RegistryAccess() {
    };
}
