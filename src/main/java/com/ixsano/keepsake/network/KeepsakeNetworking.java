package com.ixsano.keepsake.network;

import com.ixsano.keepsake.Constants;
import com.ixsano.keepsake.config.KeepsakeConfig;

import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

/**
 * Transport-agnostic networking core. It holds no loader dependency: the loader
 * module wires {@link #configSender} and {@link #openScreenSender}
 * (server→client) and calls {@link #handleApply} from its own packet transport.
 */
public final class KeepsakeNetworking {

    private KeepsakeNetworking() {}

    /** Sends a JSON config snapshot to one player. Wired by the loader module. */
    public static BiConsumer<ServerPlayer, String> configSender = (player, json) -> {};

    /** Sends the packet that opens the config screen. Wired by the loader module. */
    public static BiConsumer<ServerPlayer, Boolean> openScreenSender = (player, needsCheats) -> {};

    // ---------------------------------------------------------------- server

    /** Pushes the current config to one player. */
    public static void syncTo(ServerPlayer player) {
        // Until the loader replaces the default no-op sender, nothing reaches the client.
        configSender.accept(player, KeepsakeConfig.toJson());
    }

    /** Pushes the current config to every online player (e.g. after a reload). */
    public static void syncToAll(MinecraftServer server) {
        // The JSON is serialised once and the same string is sent to every player.
        String json = KeepsakeConfig.toJson();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            configSender.accept(player, json);
        }
    }

    /** Asks the player's client to open the config screen. */
    public static void requestConfigScreen(ServerPlayer player, boolean needsCheats) {
        openScreenSender.accept(player, needsCheats);
    }

    /**
     * Handles an admin's save request. The authority check is re-applied here;
     * the client-side screen gate is only a convenience.
     */
    public static void handleApply(ServerPlayer sender, String json) {
        // Permission is checked before any parsing, so an unauthorised sender cannot affect the
        // config even with malformed JSON.
        if (!mayEdit(sender)) {
            Constants.LOG.warn("Rejected config change from {} (insufficient permission)",
                    sender.getName().getString());
            sender.sendSystemMessage(Component.translatable("keepsake.command.no_permission"));
            return;
        }
        // Rejected JSON is neither saved nor broadcast.
        if (!KeepsakeConfig.applyJson(json)) {
            sender.sendSystemMessage(Component.translatable("keepsake.config.rejected"));
            return;
        }
        // The config is saved only after a successful apply, then synced, so clients never receive
        // a config that failed to apply.
        KeepsakeConfig.save();
        sender.sendSystemMessage(Component.translatable("keepsake.config.saved"));
        // The sender is also online, so it receives the new config through this broadcast.
        syncToAll(sender.level().getServer());
    }

    /** Whether a player may change the world configuration. */
    public static boolean mayEdit(ServerPlayer player) {
        // Editing requires COMMANDS_GAMEMASTER, and handleApply repeats this check on every save.
        return player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
    }

    /**
     * Whether a player may enable "allow cheats": only the owner of an
     * integrated single-player world.
     */
    public static boolean mayEnableCheats(ServerPlayer player) {
        MinecraftServer server = player.level().getServer();
        // A dedicated server is never singleplayer, so this is always false there.
        return server != null
                && server.isSingleplayer()
                && server.isSingleplayerOwner(player.nameAndId());
    }
}
