// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.network.protocol;

/** A packet for listeners of type T. */
public interface Packet<T> {
}
