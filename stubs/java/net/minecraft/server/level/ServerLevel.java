// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.server.level;

import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, GameRules gameRules) {
        super(dimension, gameRules);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** The world spawn, shared by all of the server's levels. */
    public RespawnData getRespawnData() {
        return server.getRespawnData();
    }

    public record RespawnData(GlobalPos globalPos, float yaw, float pitch) {
    }
}
