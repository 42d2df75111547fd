// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

import org.jspecify.annotations.Nullable;

/**
 * The client end of a connection. With a Minecraft it drives that client (payload receivers, player,
 * level, death screen); without one it is headless and only records the payloads it gets.
 */
public class ClientPacketListener {
    /** Every payload received from the server, decoded, in order. */
    public final List<CustomPacketPayload> received = new ArrayList<>();
    private final ServerGamePacketListenerImpl server;
    private final @Nullable Minecraft minecraft;
    private boolean connected = true;

    public ClientPacketListener(ServerGamePacketListenerImpl server, @Nullable Minecraft minecraft) {
        this.server = server;
        this.minecraft = minecraft;
        server.client = this;
    }

    public void send(CustomPacketPayload payload) {
        server.handleCustomPayload(PayloadTypeRegistry.serverboundPlay().encode(payload));
    }

    public void send(ServerboundClientCommandPacket packet) {
        server.handleClientCommand(packet);
    }

    /** Runs the command (no leading '/') on the server as this connection's player. */
    public void sendCommand(String command) {
        server.handleChatCommand(command);
    }

    public void disconnect() {
        if (!connected) {
            return;
        }
        connected = false;
        server.onDisconnect();
        if (minecraft != null) {
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(this, minecraft);
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(minecraft.player));
            minecraft.gui.setScreen(null);
            minecraft.player = null;
            minecraft.level = null;
            minecraft.hitResult = null;
            minecraft.setSingleplayerServer(null);
        }
    }

    public void handleCustomPayload(FriendlyByteBuf buffer) {
        CustomPacketPayload payload = PayloadTypeRegistry.clientboundPlay().decode(buffer);
        received.add(payload);
        if (minecraft != null) {
            ClientPlayNetworking.receive(payload);
        }
    }

    /** Joining, or the player moved to another level. */
    public void handleLevel(ServerLevel level) {
        if (minecraft != null) {
            minecraft.level = new ClientLevel(level);
        }
    }

    public void handleBlockUpdate(BlockPos pos, @Nullable Packet<?> packet) {
        if (minecraft != null && minecraft.level != null) {
            minecraft.level.handleBlockUpdate(pos, packet);
        }
    }

    public void handleLogin(ServerLevel level) {
        if (minecraft != null) {
            minecraft.player = new LocalPlayer(this);
            handleLevel(level);
        }
    }

    public void handlePlayerCombatKill(Component message) {
        if (minecraft != null) {
            minecraft.gui.setScreen(new DeathScreen(message, false, minecraft.player));
        }
    }

    /** A fresh player after a respawn; the death screen closes. */
    public void handleRespawn(ServerLevel level) {
        handleLogin(level);
        if (minecraft != null && minecraft.gui.screen() instanceof DeathScreen) {
            minecraft.gui.setScreen(null);
        }
    }
}
