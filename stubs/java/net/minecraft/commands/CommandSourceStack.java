// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

import org.jspecify.annotations.Nullable;

/** Who runs a command: a player (or the server itself when player is null) and a permission level. */
public class CommandSourceStack {
    private static final SimpleCommandExceptionType NOT_PLAYER =
            new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));

    private final MinecraftServer server;
    private final @Nullable ServerPlayer player;
    private final Permissions permissions;

    public CommandSourceStack(MinecraftServer server, @Nullable ServerPlayer player, Permissions permissions) {
        this.server = server;
        this.player = player;
        this.permissions = permissions;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public @Nullable ServerPlayer getPlayer() {
        return player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw NOT_PLAYER.create();
        }
        return player;
    }

    public Permissions permissions() {
        return permissions;
    }

    public boolean hasPermission(int level) {
        return permissions.hasPermission(level);
    }

    /** Tells the source; with broadcastToOps, other gamemaster players get it too as "[name: text]". */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        Component text = message.get();
        tell(text);
        if (broadcastToOps) {
            String name = player == null ? "Server" : player.getName().getString();
            // Gray only, with no gamerule checks; the game's admin notice is gray italic and is
            // not sent when the sendCommandFeedback gamerule is off.
            Component notice = Component.literal("[" + name + ": " + text.getString() + "]")
                    .withStyle(ChatFormatting.GRAY);
            for (ServerPlayer other : server.getPlayerList().getPlayers()) {
                if (other != player && other.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)) {
                    other.sendSystemMessage(notice);
                }
            }
        }
    }

    public void sendFailure(Component message) {
        tell(message.copy().withStyle(ChatFormatting.RED));
    }

    private void tell(Component message) {
        if (player != null) {
            player.sendSystemMessage(message);
        } else {
            System.out.println("[server] " + message.getString());
        }
    }
}
