// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

import org.jspecify.annotations.Nullable;

/** Overworld, nether and end sharing one set of game rules and one world spawn; a single-threaded task queue. */
public abstract class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private ServerLevel.RespawnData respawnData =
            new ServerLevel.RespawnData(GlobalPos.of(Level.OVERWORLD, new BlockPos(0, 64, 0)), 0, 0);

    protected MinecraftServer() {
        GameRules rules = new GameRules();
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(key, new ServerLevel(this, key, rules));
        }
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public @Nullable ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public Commands getCommands() {
        return commands;
    }

    /** The server console as a command source (no player, every permission). */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, Permissions.OWNER);
    }

    public ServerLevel.RespawnData getRespawnData() {
        return respawnData;
    }

    public void setRespawnData(ServerLevel.RespawnData respawnData) {
        this.respawnData = respawnData;
    }

    /** Queues the task; tickServer runs it. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks, then advances every level's game time by one tick and sends its block updates. */
    public void tickServer() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
        for (ServerLevel level : levels.values()) {
            level.tickTime();
            level.sendBlockUpdates();
        }
    }

    public boolean isSingleplayer() {
        return false;
    }

    public boolean isSingleplayerOwner(NameAndId player) {
        return false;
    }

    /** Operators hold every permission; everyone else none. */
    public Permissions getProfilePermissions(NameAndId player) {
        return playerList.isOp(player) ? Permissions.OWNER : Permissions.NONE;
    }
}
