// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.client.server;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.server.players.NameAndId;

import org.jspecify.annotations.Nullable;

/** The singleplayer server: its owner holds every permission while the world allows commands (cheats). */
public class IntegratedServer extends MinecraftServer {
    private final String owner;
    private boolean allowCommands;

    private IntegratedServer(String owner, boolean allowCommands) {
        this.owner = owner;
        this.allowCommands = allowCommands;
    }

    /** Starts the server, registers the commands and joins the owner as Minecraft's player. */
    public static IntegratedServer startSingleplayer(String playerName, boolean allowCommands) {
        // Everything here runs at once on the calling thread; the game's integrated server loads
        // and ticks its world on a thread of its own.
        Minecraft minecraft = Minecraft.getInstance();
        IntegratedServer server = new IntegratedServer(playerName, allowCommands);
        minecraft.setSingleplayerServer(server);
        CommandRegistrationCallback.EVENT.invoker().register(server.getCommands().getDispatcher(),
                server.overworld().registryAccess(), Commands.CommandSelection.INTEGRATED);
        server.join(playerName, minecraft);
        return server;
    }

    /** Joins another player on the server side; its client is headless. */
    public ServerPlayer connectPlayer(String name) {
        return join(name, null);
    }

    private ServerPlayer join(String name, @Nullable Minecraft minecraft) {
        ServerPlayer player = getPlayerList().placeNewPlayer(name);
        ServerGamePacketListenerImpl handler = new ServerGamePacketListenerImpl(this, player);
        ClientPacketListener client = new ClientPacketListener(handler, minecraft);
        client.handleLogin(player.level());
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler,
                payload -> ServerPlayNetworking.send(handler.player, payload), this);
        if (minecraft != null) {
            ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(client, client::send, minecraft);
        }
        return player;
    }

    public boolean getWorldAllowCommands() {
        return allowCommands;
    }

    public void setWorldAllowCommands(boolean allowCommands) {
        this.allowCommands = allowCommands;
    }

    @Override
    public boolean isSingleplayer() {
        return true;
    }

    @Override
    public boolean isSingleplayerOwner(NameAndId player) {
        return owner.equalsIgnoreCase(player.name());
    }

    @Override
    public Permissions getProfilePermissions(NameAndId player) {
        return isSingleplayerOwner(player) && allowCommands ? Permissions.OWNER : super.getProfilePermissions(player);
    }
}
