package com.ixsano.keepsake;

import com.ixsano.keepsake.config.KeepsakeConfig;
import com.ixsano.keepsake.network.SyncConfigPayload;

import java.util.List;

import net.fabricmc.loader.launch.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Boots the mod once as the start does, and gives each test a fresh singleplayer world. */
public final class TestGame {
    static {
        try {
            Launcher.runEntryPoints();
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestGame() {
    }

    /** Default rules, then a new world whose owner "Steve" has cheats on. */
    public static IntegratedServer start() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            mc.player.connection.disconnect();
        }
        KeepsakeConfig.applyJson("{}");
        KeepsakeConfig.save();
        IntegratedServer server = IntegratedServer.startSingleplayer("Steve", true);
        Minecraft.runTicks(1);
        return server;
    }

    /** The current server player of that name (respawning replaces the object). */
    public static ServerPlayer player(String name) {
        return Minecraft.getInstance().getSingleplayerServer().getPlayerList().getPlayerByName(name);
    }

    public static ServerPlayer steve() {
        return player("Steve");
    }

    public static List<String> chat(ServerPlayer player) {
        return player.received.stream().map(Component::getString).toList();
    }

    /** The config JSON of every SyncConfigPayload the player's client received, in order. */
    public static List<String> syncs(ServerPlayer player) {
        return player.connection.client.received.stream().filter(p -> p instanceof SyncConfigPayload)
                .map(p -> ((SyncConfigPayload) p).json()).toList();
    }

    /** Runs a command as the client's player, then lets server and client tick. */
    public static void command(String line) {
        Minecraft.getInstance().player.connection.sendCommand(line);
        Minecraft.runTicks(2);
    }
}
