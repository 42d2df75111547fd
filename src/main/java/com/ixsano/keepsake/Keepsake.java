/*
 * Fabric entrypoint that brings the mod up on the logical server. It loads the config through
 * CommonClass, registers blocks and block entity types, and registers the payload types. It plugs
 * Fabric send calls into the sender fields of KeepsakeNetworking and registers the command. It
 * also hooks player copy, respawn and join events. The senders are set in registerNetworking
 * before the JOIN hook is registered, so every sync sent on join goes through Fabric networking.
 */
package com.ixsano.keepsake;

import com.ixsano.keepsake.command.KeepsakeCommand;
import com.ixsano.keepsake.death.RespawnHandler;
import com.ixsano.keepsake.network.ApplyConfigPayload;
import com.ixsano.keepsake.network.KeepsakeNetworking;
import com.ixsano.keepsake.network.OpenConfigPayload;
import com.ixsano.keepsake.network.SyncConfigPayload;
import com.ixsano.keepsake.registry.ModBlocks;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public class Keepsake implements ModInitializer {

    @Override
    public void onInitialize() {
        Constants.LOG.info("Hello Fabric world!");
        // Loads the config store first, so the rules are in place before any handler registered
        // below can run.
        CommonClass.init();

        // Blocks and block entity types.
        ModBlocks.registerBlocks((key, block) -> Registry.register(BuiltInRegistries.BLOCK, key, block));
        // ModBlocks hands each key and object to these callbacks instead of touching the
        // registries itself.
        ModBlocks.registerBlockEntities((key, type) -> Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, key, type));

        registerNetworking();

        CommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess, environment) -> KeepsakeCommand.register(dispatcher));

        // Death/respawn routing: only respawns after a death (alive == false) carry kept state over and run the respawn handling.
        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
            // In Fabric, alive is true when the player comes back from the End, so kept state is
            // copied only when the player really died.
            if (!alive) {
                RespawnHandler.copyKeptState(oldPlayer, newPlayer);
            }
        });
        // Fires after COPY_FROM, so afterRespawn sees the state already copied onto the new
        // player.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            if (!alive) {
                RespawnHandler.afterRespawn(newPlayer);
            }
        });

        // Push the live config to every player when they join.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                KeepsakeNetworking.syncTo(handler.player));
    }

    private void registerNetworking() {
        // Payload types must be registered before they are sent or received: sync and open go to
        // the client, and apply comes back to the server.
        PayloadTypeRegistry.clientboundPlay().register(SyncConfigPayload.TYPE, SyncConfigPayload.STREAM_CODEC);
        PayloadTypeRegistry.clientboundPlay().register(OpenConfigPayload.TYPE, OpenConfigPayload.STREAM_CODEC);
        PayloadTypeRegistry.serverboundPlay().register(ApplyConfigPayload.TYPE, ApplyConfigPayload.STREAM_CODEC);

        // Wire the transport-agnostic common layer to Fabric's networking.
        KeepsakeNetworking.configSender = (player, json) ->
                ServerPlayNetworking.send(player, new SyncConfigPayload(json));
        // The needsCheats flag lets the client choose between the cheats prompt and the config
        // screen.
        KeepsakeNetworking.openScreenSender = (player, needsCheats) ->
                ServerPlayNetworking.send(player, new OpenConfigPayload(needsCheats));

        // Receivers run off the server thread, so execute moves handleApply onto the server thread
        // before it changes config or player state.
        ServerPlayNetworking.registerGlobalReceiver(ApplyConfigPayload.TYPE, (payload, context) ->
                context.server().execute(() -> KeepsakeNetworking.handleApply(context.player(), payload.json())));
    }
}
