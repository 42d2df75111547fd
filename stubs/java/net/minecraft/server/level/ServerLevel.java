// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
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

    /** End of a tick: each block set during it goes to the clients in this level, with its block entity's update packet. */
    public void sendBlockUpdates() {
        for (BlockPos pos : takeSetBlocks()) {
            BlockEntity entity = getBlockEntity(pos);
            Packet<?> packet = entity == null ? null : entity.getUpdatePacket();
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                if (player.level() == this && player.connection != null) {
                    player.connection.client.handleBlockUpdate(pos, packet);
                }
            }
        }
    }

    public record RespawnData(GlobalPos globalPos, float yaw, float pitch) {
    }
}
