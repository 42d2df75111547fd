// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.world.phys;

/** What the crosshair points at. */
public abstract class HitResult {
    public abstract Type getType();

    public enum Type {
        MISS, BLOCK, ENTITY
    }
}
