// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.server.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** The server end of a player's connection; client is the other end. */
public class ServerGamePacketListenerImpl {
    public ServerPlayer player;
    public ClientPacketListener client;
    private final MinecraftServer server;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
        player.connection = this;
    }

    public void handleClientCommand(ServerboundClientCommandPacket packet) {
        if (packet.getAction() == ServerboundClientCommandPacket.Action.PERFORM_RESPAWN && player.isDeadOrDying()) {
            server.getPlayerList().respawn(player, false);
        }
    }

    public void handleChatCommand(String command) {
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }

    public void handleCustomPayload(FriendlyByteBuf buffer) {
        ServerPlayNetworking.receive(player, PayloadTypeRegistry.serverboundPlay().decode(buffer));
    }

    public void sendToClient(FriendlyByteBuf buffer) {
        client.handleCustomPayload(buffer);
    }

    /**
     * This only drops the player from the list; the game's disconnect also announces the leave in
     * chat and saves the player.
     */
    public void onDisconnect() {
        server.getPlayerList().remove(player);
    }
}
