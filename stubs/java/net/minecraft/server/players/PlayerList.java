// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /**
     * Returns a copy, so adding or removing players through it changes nothing here; the game
     * hands out its live list.
     */
    public List<ServerPlayer> getPlayers() {
        return List.copyOf(players);
    }

    public @Nullable ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer player : players) {
            if (player.getName().getString().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    /** A new player of that name at the world spawn, added to the list. */
    public ServerPlayer placeNewPlayer(String name) {
        ServerPlayer player = atSpawn(name);
        players.add(player);
        return player;
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
    }

    /**
     * Ops are only UUIDs held in memory, with no op level and nothing saved, unlike the game's ops
     * list.
     */
    public void op(ServerPlayer player) {
        ops.add(player.getUUID());
    }

    public boolean isOp(NameAndId player) {
        return ops.contains(player.id());
    }

    /**
     * overlay is ignored: every player gets the message as chat, where the game shows overlay
     * messages above the hotbar.
     */
    public void broadcastSystemMessage(Component message, boolean overlay) {
        for (ServerPlayer player : getPlayers()) {
            player.sendSystemMessage(message);
        }
    }

    /**
     * Replaces the player with a new one at its bed, else the world spawn: after a death (alive false),
     * or when it leaves the End (alive true). Fires Fabric's COPY_FROM then AFTER_RESPAWN.
     */
    public ServerPlayer respawn(ServerPlayer old, boolean alive) {
        ServerLevel.RespawnData spawn = server.getRespawnData();
        ServerPlayer fresh = at(old.getName().getString(),
                old.respawnPosition != null ? old.respawnPosition : spawn.globalPos(), spawn.yaw(), spawn.pitch());
        fresh.restoreFrom(old, alive);
        ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(old, fresh, alive);
        int index = players.indexOf(old);
        if (index >= 0) {
            players.set(index, fresh);
        }
        fresh.connection = old.connection;
        if (fresh.connection != null) {
            fresh.connection.player = fresh;
            fresh.connection.client.handleRespawn(fresh.level());
        }
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, fresh, alive);
        return fresh;
    }

    private ServerPlayer atSpawn(String name) {
        ServerLevel.RespawnData spawn = server.getRespawnData();
        return at(name, spawn.globalPos(), spawn.yaw(), spawn.pitch());
    }

    private ServerPlayer at(String name, GlobalPos spot, float yaw, float pitch) {
        ServerLevel level = server.getLevel(spot.dimension());
        ServerPlayer player = new ServerPlayer(server, level == null ? server.overworld() : level, name);
        BlockPos pos = spot.pos();
        player.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        player.setYRot(yaw);
        player.setXRot(pitch);
        return player;
    }
}
