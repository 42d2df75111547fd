// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/** The client's view of a server level: it shares that level's blocks, block entities and time. */
public class ClientLevel extends Level {
    public ClientLevel(ServerLevel level) {
        super(level);
    }
}
