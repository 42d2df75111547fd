// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.client;

public final class DeltaTracker {
    public static final DeltaTracker ZERO = new DeltaTracker();

    private DeltaTracker() {}
}
