/*
 * Redirects the death-message broadcast in ServerPlayer.die so the chat line follows the
 * configured mode. When the mod is disabled or the mode is VANILLA, the original message is sent
 * unchanged. CUSTOM sends a filled-in template as a literal, and any other mode sends nothing. The
 * overlay flag is passed through wherever a message is sent.
 */
package com.ixsano.keepsake.mixin;

import com.ixsano.keepsake.config.KeepsakeConfig;
import com.ixsano.keepsake.config.UxSettings;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Replaces the "X was slain by Y" death chat line ({@code PlayerList.broadcastSystemMessage}
 * inside {@link ServerPlayer#die}), per the configured UX mode.
 */
@Mixin(ServerPlayer.class)
public abstract class MixinServerPlayerDeathMessage {

    /**
     * Swaps the broadcast call inside die for this method, so every outcome must broadcast
     * explicitly or nothing is sent.
     */
    @Redirect(
            method = "die",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/players/PlayerList;broadcastSystemMessage(Lnet/minecraft/network/chat/Component;Z)V"))
    private void keepsake$deathMessage(PlayerList playerList, Component vanillaMessage, boolean overlay) {
        UxSettings ux = KeepsakeConfig.get().ux;
        // The enabled check comes before the mode switch, so a disabled mod restores the vanilla
        // message whatever ux.deathMessage says.
        if (!KeepsakeConfig.get().enabled) {
            playerList.broadcastSystemMessage(vanillaMessage, overlay);
            return;
        }
        switch (ux.deathMessage) {
            case VANILLA -> playerList.broadcastSystemMessage(vanillaMessage, overlay);
            case CUSTOM -> {
                ServerPlayer self = (ServerPlayer) (Object) this;
                // Example: with the template "{player} fell: {cause}", for Alex slain by a zombie
                // the result is "Alex fell: Alex was slain by Zombie". {cause} is the whole
                // vanilla text, so it already contains the name.
                String text = ux.customDeathMessage
                        .replace("{player}", self.getName().getString())
                        .replace("{cause}", vanillaMessage.getString());
                playerList.broadcastSystemMessage(Component.literal(text), overlay);
            }
            default -> {
                // Any other mode broadcasts nothing.
            }
        }
    }
}
