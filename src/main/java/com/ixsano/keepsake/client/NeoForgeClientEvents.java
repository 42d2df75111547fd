package com.ixsano.keepsake.client;

import com.ixsano.keepsake.Constants;
import com.ixsano.keepsake.network.ApplyConfigPayload;

import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * Client-side event wiring for the NeoForge build.
 *
 * <p>Glues the network bridge ({@link ClientConfigSender#sender}) and the hover tooltip renderer
 * registration here.
 */
@EventBusSubscriber(modid = Constants.MOD_ID, value = Dist.CLIENT)
public final class NeoForgeClientEvents {

    /**
     * Static initializer that installs the client-side bridge from the shared config-apply screen
     * to NeoForge's custom-payload distributor.
     *
     * <p>Runs once when the {@code @EventBusSubscriber} class is loaded.
     */
    static {
        // Each JSON string becomes one payload sent to the server.
        ClientConfigSender.sender = json ->
            ClientPacketDistributor.sendToServer(new ApplyConfigPayload(json));
    }

    @SubscribeEvent
    static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Runs on every disconnect so cached config from one server is not reused after joining
        // another.
        ClientConfigCache.clear();
    }

    @SubscribeEvent
    static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
        // Drawn above the crosshair layer so the grave tooltip is not covered by it; the layer id
        // must stay unique within the keepsake namespace.
        event.registerAbove(
            VanillaGuiLayers.CROSSHAIR,
            Identifier.fromNamespaceAndPath(Constants.MOD_ID, "grave_tooltip"),
            GraveTooltip::render
        );
    }

    private NeoForgeClientEvents() {}
}
