package com.ixsano.keepsake;

import com.ixsano.keepsake.client.ClientConfigCache;
import com.ixsano.keepsake.client.ClientConfigSender;
import com.ixsano.keepsake.client.EnableCheatsScreen;
import com.ixsano.keepsake.client.GraveTooltip;
import com.ixsano.keepsake.client.KeepsakeConfigScreen;
import com.ixsano.keepsake.network.ApplyConfigPayload;
import com.ixsano.keepsake.network.OpenConfigPayload;
import com.ixsano.keepsake.network.SyncConfigPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.resources.Identifier;

/** Client-side keepsake logic. */
public class KeepsakeClient implements ClientModInitializer {
    /**
     * Payload handlers run on the network thread, so each hands its work to the client thread with
     * execute before touching the cache or screens. Until the sender assignment below runs,
     * ClientConfigSender drops edits. Disconnect resets the cache, so rules from one server never
     * leak into the next.
     */
    @Override
    public void onInitializeClient() {
        // Config sync: the server pushes the live rules; update the client cache.
        ClientPlayNetworking.registerGlobalReceiver(SyncConfigPayload.TYPE, (payload, context) ->
                context.client().execute(() -> ClientConfigCache.accept(payload.json())));

        // Open the config screen as requested by the server.
        ClientPlayNetworking.registerGlobalReceiver(OpenConfigPayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    // When cheats are off, the prompt opens first and only opens the config screen
                    // if the player confirms.
                    if (payload.needsCheats()) {
                        EnableCheatsScreen.open();
                    } else {
                        KeepsakeConfigScreen.open();
                    }
                }));

        // Send edited config JSON to the server.
        ClientConfigSender.sender = json -> ClientPlayNetworking.send(new ApplyConfigPayload(json));

        // Grave hover tooltip on the HUD.
        HudElementRegistry.attachElementAfter(VanillaHudElements.CROSSHAIR,
                Identifier.fromNamespaceAndPath(Constants.MOD_ID, "grave_tooltip"), GraveTooltip::render);

        // Clear cached config on disconnect back to defaults.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ClientConfigCache.clear());
    }
}
