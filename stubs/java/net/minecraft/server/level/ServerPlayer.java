// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.server.players.NameAndId;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stats;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.gamerules.GameRules;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    /** Every message this player received, in order. */
    public final List<Component> received = new ArrayList<>();
    /** The player's own respawn point (a bed); null respawns at the world spawn. */
    public GlobalPos respawnPosition;
    private ServerStatsCounter stats = new ServerStatsCounter();
    private boolean dead;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public NameAndId nameAndId() {
        return new NameAndId(getUUID(), getName().getString());
    }

    public Permissions permissions() {
        return server.getProfilePermissions(nameAndId());
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, permissions());
    }

    public ServerStatsCounter getStats() {
        return stats;
    }

    public boolean isDeadOrDying() {
        return dead;
    }

    @Override
    public void sendSystemMessage(Component message) {
        received.add(message);
        System.out.println("[chat] " + message.getString());
    }

    /** Death: the death line to everyone, the stat, the death location, the loot, then the client's death screen. */
    public void die(DamageSource source) {
        if (dead) {
            return;
        }
        Component message = source.getLocalizedDeathMessage(this);
        this.server.getPlayerList().broadcastSystemMessage(message, false);
        stats.increment(Stats.CUSTOM.get(Stats.DEATHS), 1);
        setLastDeathLocation(Optional.of(GlobalPos.of(level().dimension(), blockPosition())));
        this.dropAllDeathLoot(level(), source);
        dead = true;
        if (connection != null) {
            connection.client.handlePlayerCombatKill(message);
        }
    }

    /** Moves the player (all coordinates absolute), into another level too. */
    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<?> relatives,
                              float yaw, float pitch, boolean setCamera) {
        boolean otherLevel = level != level();
        setLevel(level);
        setPos(x, y, z);
        setYRot(yaw);
        setXRot(pitch);
        if (otherLevel && connection != null) {
            connection.client.handleLevel(level);
        }
        return true;
    }

    /**
     * Takes over the old player's state: inventory and XP only when it lives on (leaving the End) or
     * keepInventory is on; always the death location and the statistics.
     */
    public void restoreFrom(ServerPlayer old, boolean alive) {
        if (alive || level().getGameRules().get(GameRules.KEEP_INVENTORY)) {
            Inventory from = old.getInventory();
            for (int slot = 0; slot < from.getContainerSize(); slot++) {
                getInventory().setItem(slot, from.getItem(slot).copy());
            }
            experienceLevel = old.experienceLevel;
            experienceProgress = old.experienceProgress;
            totalExperience = old.totalExperience;
        }
        setLastDeathLocation(old.getLastDeathLocation());
        respawnPosition = old.respawnPosition;
        stats = old.stats;
    }
}
