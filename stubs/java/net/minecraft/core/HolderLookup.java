// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.core;

public interface HolderLookup {
    /** What a save or load may look registry entries up in. */
    interface Provider {
    }
}
