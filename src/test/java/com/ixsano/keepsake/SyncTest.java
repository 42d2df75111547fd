/*
 * Checks how the server's Keepsake config travels to clients and back. Joining and every change
 * push a SyncConfigPayload into each client's cache. A client edit goes to the server as an
 * ApplyConfigPayload, and the server checks permission and JSON before it saves, applies, writes
 * and resyncs. Leaving a server resets the cache. Methods run in name order, which puts
 * neoForgeClientWiring after the tests that use the default sender.
 */
package com.ixsano.keepsake;

import static com.ixsano.keepsake.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ixsano.keepsake.client.ClientConfigCache;
import com.ixsano.keepsake.client.ClientConfigSender;
import com.ixsano.keepsake.client.NeoForgeClientEvents;
import com.ixsano.keepsake.config.KeepsakeConfig;
import com.ixsano.keepsake.grave.GraveBlockEntity;
import com.ixsano.keepsake.network.ApplyConfigPayload;
import com.ixsano.keepsake.registry.ModBlocks;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Config sync, apply from a client, disconnect; the NeoForge client wiring runs last (it swaps the sender). */
@TestMethodOrder(MethodOrderer.MethodName.class)
class SyncTest {
    /**
     * Relative to the working directory, where the running game keeps its config file.
     */
    static final Path CONFIG = Path.of("config/keepsake.json");
    static final String SAVED = "Keepsake config saved";

    @Test // joining fills the client cache with the server's config; a change reaches every connected client
    void joinAndChangesReachEveryClient() {
        start();
        // The delay is changed while disconnected and then a new server is joined, proving the
        // client receives the value at join.
        Minecraft.getInstance().player.connection.disconnect();
        KeepsakeConfig.get().respawn.respawnDelayTicks = 40;
        IntegratedServer server = IntegratedServer.startSingleplayer("Steve", true);
        Minecraft.runTicks(1);
        assertTrue(ClientConfigCache.serverHasMod());
        assertEquals(40, ClientConfigCache.values().respawn.respawnDelayTicks);
        ServerPlayer alex = server.connectPlayer("Alex");
        // Alex joins first and then the hardcore preset, with a delay of 100, is loaded; both
        // Steve's cache and Alex's newest sync must hold the server's new JSON.
        command("keepsake preset load hardcore");
        assertEquals(100, ClientConfigCache.values().respawn.respawnDelayTicks);
        assertEquals(KeepsakeConfig.toJson(), ClientConfigCache.rawJson());
        assertEquals(KeepsakeConfig.toJson(), syncs(alex).getLast());
    }

    @Test // an edit from a client: gamemaster -> saved, applied, written, pushed; others -> no_permission; bad JSON -> rejected
    void applyFromClient() throws Exception {
        ServerPlayer alex = start().connectPlayer("Alex");
        // Steve owns the world with cheats on, so his edit is accepted; two ticks cover the trip
        // to the server and the sync back.
        ClientConfigSender.send("{\"enabled\": false}");
        Minecraft.runTicks(2);
        assertEquals(SAVED, chat(steve()).getLast());
        assertFalse(KeepsakeConfig.get().enabled);
        // Checks the file on disk, not only the config in memory.
        assertTrue(Files.readString(CONFIG).contains("\"enabled\": false"));
        assertFalse(ClientConfigCache.values().enabled);
        assertEquals(KeepsakeConfig.toJson(), syncs(alex).getLast());
        // Snapshot proving that the refused and the malformed edits leave the file untouched.
        String before = Files.readString(CONFIG);
        // Alex has no permission, so the server refuses this edit.
        alex.connection.client.send(new ApplyConfigPayload("{\"enabled\": true}"));
        // The missing closing brace makes this malformed JSON.
        ClientConfigSender.send("{\"enabled\": true,");
        Minecraft.runTicks(2);
        assertEquals("You do not have permission to change Keepsake settings", chat(alex).getLast());
        assertEquals("Keepsake config rejected: malformed JSON", chat(steve()).getLast());
        assertFalse(KeepsakeConfig.get().enabled);
        assertEquals(before, Files.readString(CONFIG));
        // Two syncs: one when Alex joined and one after Steve's save; neither failed edit sends
        // another.
        assertEquals(2, syncs(alex).size());
    }

    @Test // disconnecting resets the client cache to defaults and "no mod on the server"
    void disconnectClearsCache() {
        start();
        command("keepsake enabled false");
        assertFalse(ClientConfigCache.values().enabled);
        Minecraft.getInstance().player.connection.disconnect();
        assertFalse(ClientConfigCache.serverHasMod());
        // The false set by the command gives way to the default true.
        assertTrue(ClientConfigCache.values().enabled);
        assertEquals("", ClientConfigCache.rawJson());
    }

    @Test // NeoForge: edits go through ClientPacketDistributor, LoggingOut clears the cache, tooltip layer above crosshair draws
    void neoForgeClientWiring() {
        start();
        // Kept so the assertion below can show that the NeoForge start replaced the sender.
        Consumer<String> fabric = ClientConfigSender.sender;
        Gui gui = Minecraft.getInstance().gui;
        // The probe layer sits right after the crosshair before the mod registers its layers. The
        // index check below therefore passes only if the grave tooltip is inserted directly after
        // the crosshair, ahead of the probe.
        gui.addLayerAfter(Gui.CROSSHAIR, Identifier.fromNamespaceAndPath("test", "probe"), (g, d) -> {});
        NeoForge.startClient(NeoForgeClientEvents.class);
        assertNotSame(fabric, ClientConfigSender.sender);
        ClientConfigSender.send("{\"enabled\": false}");
        Minecraft.runTicks(2);
        assertEquals(SAVED, chat(steve()).getLast());
        assertFalse(KeepsakeConfig.get().enabled);
        // Posting the event alone must clear the cache, with no real disconnect.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(Minecraft.getInstance().player));
        assertFalse(ClientConfigCache.serverHasMod());
        List<Identifier> layers = gui.layers();
        assertEquals(layers.indexOf(Gui.CROSSHAIR) + 1, layers.indexOf(Identifier.fromNamespaceAndPath("keepsake", "grave_tooltip")));
        BlockPos pos = new BlockPos(3, 64, 3);
        ServerLevel level = steve().level();
        // A grave holding two diamonds for Steve; after a tick and with the hit result aimed at
        // it, the tooltip layer is expected to draw its owner's name.
        level.setBlockAndUpdate(pos, ModBlocks.GRAVE.defaultBlockState());
        ((GraveBlockEntity) level.getBlockEntity(pos)).fill(steve().getUUID(), "Steve", List.of(new ItemStack(Items.DIAMOND, 2)), 0, 0);
        Minecraft.runTicks(1);
        // Sets the client's hit result directly instead of moving or turning the player.
        Minecraft.getInstance().hitResult = new BlockHitResult(new Vec3(3.5, 64.5, 3.5), Direction.UP, pos, false);
        assertTrue(Minecraft.getInstance().screenText().contains("Grave of Steve"), Minecraft.getInstance().screenText());
    }
}
