// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.server.players;

import java.util.UUID;

public record NameAndId(UUID id, String name) {
}
