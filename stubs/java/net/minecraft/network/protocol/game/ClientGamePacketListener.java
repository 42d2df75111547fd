// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.network.protocol.game;

/** The client end of a game connection, as packets name it. */
public interface ClientGamePacketListener {
}
