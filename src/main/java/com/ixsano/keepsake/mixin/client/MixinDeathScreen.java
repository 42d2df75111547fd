package com.ixsano.keepsake.mixin.client;

import com.ixsano.keepsake.client.ClientConfigCache;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client half of the instant-respawn feature. After a configurable delay the
 * player is respawned and the death screen is closed. When disabled this mixin
 * does nothing.
 */
@Mixin(DeathScreen.class)
public abstract class MixinDeathScreen {

    @Shadow @Final private LocalPlayer player;

    private int keepsake$waited;

    /**
     * The counter restarts every time the screen is initialised, so each death gets the full
     * delay.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void keepsake$resetTimer(CallbackInfo ci) {
        keepsake$waited = 0;
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void keepsake$autoRespawn(CallbackInfo ci) {
        // While instant respawn is off, the counter does not advance.
        if (!ClientConfigCache.instantRespawn()) {
            return;
        }
        keepsake$waited++;
        // Respawn happens on the tick after the delay is reached: a delay of 20 fires on the 21st
        // tick, and a delay of 0 fires on the first.
        if (keepsake$waited <= ClientConfigCache.respawnDelayTicks()) {
            return;
        }
        player.respawn();
        // Closing the screen stops these ticks, so the respawn is requested only once.
        Minecraft.getInstance().gui.setScreen(null);
    }
}
