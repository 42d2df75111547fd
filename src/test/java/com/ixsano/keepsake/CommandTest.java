/*
 * Drives the /keepsake command as Steve and, where needed, as a second player Alex. Each case
 * checks the chat replies, the in-memory config, the config file on disk and the config JSON
 * pushed to Alex. The helpers last and as read the newest chat line after a command.
 */
package com.ixsano.keepsake;

import static com.ixsano.keepsake.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ixsano.keepsake.client.EnableCheatsScreen;
import com.ixsano.keepsake.client.KeepsakeConfigScreen;
import com.ixsano.keepsake.config.KeepsakeConfig;
import com.ixsano.keepsake.config.XpMode;
import com.ixsano.keepsake.network.OpenConfigPayload;
import com.mojang.brigadier.suggestion.Suggestion;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** /keepsake typed as the player, with a second player where a case needs one. */
class CommandTest {
    /**
     * Relative paths, resolved against the working directory the game runs in.
     */
    static final Path CONFIG = Path.of("config/keepsake.json"), PRESETS = Path.of("config/keepsake/presets");
    /**
     * The start of the reply when a command is not available to the sender; the tests expect this
     * rather than a permission message for refused subcommands.
     */
    static final String UNKNOWN = "Unknown or incomplete command";

    static String last() {
        return chat(steve()).getLast();
    }

    /**
     * Sends the line through that player's own client connection, so the permissions checked are
     * that player's, and returns the newest chat line that player then has.
     */
    static String as(ServerPlayer p, String line) {
        p.connection.client.sendCommand(line);
        return chat(p).getLast();
    }

    @Test // show: header, then one line per rule with the dropped / kept / kept n% wording
    void showPrintsRules() {
        start();
        KeepsakeConfig.get().defaultRules.keepArmor = false;
        KeepsakeConfig.get().defaultRules.hotbarKeepPercent = 75;
        command("keepsake show");
        // The xp, tax and lost-item lines show the untouched defaults; only hotbar and armor were
        // changed above.
        assertEquals(List.of("Keepsake rules", "  enabled: true", "  hotbar: kept 75%", "  armor: dropped",
                "  offhand: kept", "  inventory: dropped", "  xp: KEEP_PERCENT 50", "  durability tax: 0%",
                "  lost items: SCATTER", "  overrides: 0 dimension, 0 damage"), chat(steve()));
    }

    @Test // enabled false/true: saved to the file, answered, pushed to every client
    void enabledSavesAndPushes() throws Exception {
        ServerPlayer alex = start().connectPlayer("Alex");
        command("keepsake enabled false");
        assertFalse(KeepsakeConfig.get().enabled);
        assertTrue(Files.readString(CONFIG).contains("\"enabled\": false"));
        assertEquals("Keepsake disabled", last());
        // The first entry is Alex's sync from joining; exactly one push follows it, equal to the
        // new config JSON.
        assertEquals(List.of(syncs(alex).getFirst(), KeepsakeConfig.toJson()), syncs(alex));
        command("keepsake enabled true");
        assertTrue(Files.readString(CONFIG).contains("\"enabled\": true"));
        assertEquals("Keepsake enabled", last());
        assertEquals(KeepsakeConfig.toJson(), syncs(alex).getLast());
    }

    @Test // reload reads a hand-edited file and pushes it
    void reloadReadsFileAndPushes() throws Exception {
        ServerPlayer alex = start().connectPlayer("Alex");
        // Only two fields are written, and the assertions check just those two after reload.
        Files.writeString(CONFIG, "{\"enabled\": false, \"defaultRules\": {\"xpMode\": \"KEEP_ALL\"}}");
        command("keepsake reload");
        assertEquals("Keepsake config reloaded", last());
        assertFalse(KeepsakeConfig.get().enabled);
        assertEquals(XpMode.KEEP_ALL, KeepsakeConfig.get().defaultRules.xpMode);
        assertEquals(KeepsakeConfig.toJson(), syncs(alex).getLast());
    }

    @Test // presets: list (empty folder fails), suggestions, save, bad name, missing name, load applies+saves+pushes
    void presets() throws Exception {
        IntegratedServer server = start();
        ServerPlayer alex = server.connectPlayer("Alex");
        try (var files = Files.list(PRESETS)) {
            // Emptying the folder makes the first list fail; the list after reload names three
            // presets again, so reload puts them back.
            for (Path f : files.toList()) Files.delete(f);
        }
        command("keepsake preset list");
        assertEquals("No presets found", last());
        command("keepsake reload");
        command("keepsake preset list");
        assertEquals("Presets: hardcore, softcore, vanilla", last());
        var d = server.getCommands().getDispatcher();
        var parse = d.parse("keepsake preset load ", steve().createCommandSourceStack());
        // Tab completion after the load keyword offers the same three names, in order.
        assertEquals(List.of("hardcore", "softcore", "vanilla"),
                d.getCompletionSuggestions(parse).join().getList().stream().map(Suggestion::getText).toList());
        command("keepsake preset save mine");
        assertEquals("Saved preset mine", last());
        // A saved preset is the current config JSON, character for character.
        assertEquals(KeepsakeConfig.toJson(), Files.readString(PRESETS.resolve("mine.json")));
        Files.delete(PRESETS.resolve("mine.json"));
        // A name containing a dot is refused.
        command("keepsake preset save a.b");
        assertEquals("Could not save preset a.b", last());
        // Counting pushes first shows that a failed load sends nothing.
        int pushed = syncs(alex).size();
        command("keepsake preset load nope");
        assertEquals("No preset named nope", last());
        assertEquals(pushed, syncs(alex).size());
        command("keepsake preset load softcore");
        assertEquals("Loaded preset softcore", last());
        // Loading softcore switches instantRespawn on and writes that to the main config file.
        assertTrue(KeepsakeConfig.get().respawn.instantRespawn);
        assertTrue(Files.readString(CONFIG).contains("\"instantRespawn\": true"));
        assertEquals(KeepsakeConfig.toJson(), syncs(alex).getLast());
    }

    @Test // stats: own death count; another's only for a gamemaster
    void stats() {
        ServerPlayer alex = start().connectPlayer("Alex");
        steve().die(steve().damageSources().genericKill());
        command("keepsake stats");
        assertEquals("Steve has died 1 times", last());
        command("keepsake stats Alex");
        assertEquals("Alex has died 0 times", last());
        assertEquals("Alex has died 0 times", as(alex, "keepsake stats"));
        // Without gamemaster rights Alex may read his own count, but the form with a player name
        // is unknown to him.
        assertTrue(as(alex, "keepsake stats Steve").startsWith(UNKNOWN));
    }

    @Test // config: settings screen for a gamemaster, cheats prompt for the owner without cheats, else no_permission
    void configOpensScreenOrPromptOrFails() {
        IntegratedServer server = start();
        ServerPlayer alex = server.connectPlayer("Alex");
        command("keepsake config");
        assertInstanceOf(KeepsakeConfigScreen.class, Minecraft.getInstance().gui.screen());
        assertEquals("You do not have permission to change Keepsake settings", as(alex, "keepsake config"));
        // Alex's client never receives the open-screen payload.
        assertTrue(alex.connection.client.received.stream().noneMatch(OpenConfigPayload.class::isInstance));
        Minecraft.getInstance().gui.setScreen(null);
        // With commands disallowed, the same command opens the prompt to enable cheats instead of
        // the settings screen.
        server.setWorldAllowCommands(false);
        command("keepsake config");
        assertInstanceOf(EnableCheatsScreen.class, Minecraft.getInstance().gui.screen());
    }

    @Test // a player without permission gets an error for reload, enabled, preset and show; nothing changes
    void nonGamemasterIsRefused() {
        ServerPlayer alex = start().connectPlayer("Alex");
        for (String sub : List.of("reload", "enabled false", "preset list", "show")) {
            assertTrue(as(alex, "keepsake " + sub).startsWith(UNKNOWN), sub);
        }
        assertTrue(KeepsakeConfig.get().enabled);
        // One sync means only the one from joining: no refused subcommand pushed anything.
        assertEquals(1, syncs(alex).size());
    }
}
