package com.ixsano.keepsake.mixin;

import com.ixsano.keepsake.config.KeepsakeConfig;
import com.ixsano.keepsake.death.RespawnHandler;

import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The client's "Respawn" button arrives as a {@code PERFORM_RESPAWN} client
 * command. While a Keepsake death delay is active we refuse it, which keeps the
 * player on the death screen until the timer runs out.
 */
@Mixin(ServerGamePacketListenerImpl.class)
public abstract class MixinRespawnGate {

    @Shadow
    public ServerPlayer player;

    @Inject(method = "handleClientCommand", at = @At("HEAD"), cancellable = true)
    private void keepsake$gateRespawn(ServerboundClientCommandPacket packet, CallbackInfo ci) {
        // Other client commands pass through untouched.
        if (packet.getAction() != ServerboundClientCommandPacket.Action.PERFORM_RESPAWN) {
            return;
        }
        // When the mod is disabled, the gate never blocks a respawn.
        if (!KeepsakeConfig.get().enabled || player == null) {
            return;
        }
        // Cancelling at HEAD drops the packet rather than deferring it, so the client has to send
        // it again once the delay is over.
        if (RespawnHandler.remainingDelay(player) > 0) {
            ci.cancel();
        }
    }
}
