/*
 * Exercises the Keepsake settings screen and the enable-cheats prompt through the test client. A
 * command opens the screen, widgets are found by their label and pressed or set directly, and the
 * rendered screen text is compared for exact layout. A tab press only switches the page after a
 * client tick, so the helpers tick wherever a test needs the new page. Edits stay on the screen
 * until Save, which sends them to the server. The tests then read back the server config, the
 * client cache and Steve's chat to prove what was applied.
 */
package com.ixsano.keepsake;

import static com.ixsano.keepsake.TestGame.command;
import static net.minecraft.client.Minecraft.runTicks;
import static org.junit.jupiter.api.Assertions.*;

import com.ixsano.keepsake.client.ClientConfigCache;
import com.ixsano.keepsake.client.EnableCheatsScreen;
import com.ixsano.keepsake.client.KeepsakeConfigScreen;
import com.ixsano.keepsake.config.KeepsakeConfig;
import com.ixsano.keepsake.config.LostItemMode;
import com.ixsano.keepsake.config.RuleSet;
import com.ixsano.keepsake.config.XpMode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

/** The settings screen and the enable-cheats prompt, opened by `keepsake config`. */
class ScreenTest {
    private static Minecraft mc() {
        return Minecraft.getInstance();
    }

    private static Screen screen() {
        return mc().gui.screen();
    }

    private static String text() {
        return mc().screenText();
    }

    /**
     * The failure message carries the whole screen text so a mismatch shows the actual layout.
     */
    private static void has(String part) {
        String text = text();
        assertTrue(text.contains(part), part + " in:\n" + text);
    }

    private static void hasNot(String part) {
        String text = text();
        assertFalse(text.contains(part), part + " in:\n" + text);
    }

    /** The widget whose message is the label, or starts with "label: ". */
    private static AbstractWidget w(String label) {
        // Takes the first match in widget order, so "Enabled" finds "[Enabled: ON]" but not some
        // other label that merely begins with that word. A missing widget fails with the full
        // screen text.
        return screen().widgets().stream().filter(x -> x.getMessage().getString().equals(label)
                || x.getMessage().getString().startsWith(label + ": ")).findFirst().orElseThrow(() -> new AssertionError(label + " in:\n" + text()));
    }

    private static void press(String label) {
        w(label).press();
    }

    /**
     * Pressing a tab only requests the page, and the page is rebuilt on the next tick, as the
     * first test shows; hence the single tick.
     */
    private static void tab(String label) {
        press(label);
        runTicks(1);
    }

    private static EditBox box(int i) {
        // Counts only text boxes, in widget order, so box(0) is the first edit box on the current
        // page.
        return (EditBox) screen().widgets().stream().filter(EditBox.class::isInstance).toList().get(i);
    }

    private static Screen below() {
        // A plain screen opened before the settings screen, so tests can check that Save, Cancel
        // and the prompt return to it.
        Screen below = new Screen(Component.literal("Below")) { };
        mc().gui.setScreen(below);
        return below;
    }

    private static long saved() {
        // Counting the confirmations, rather than looking at the last line, lets a test tell one
        // save from a second one.
        return TestGame.chat(TestGame.steve()).stream().filter("Keepsake config saved"::equals).count();
    }

    @Test
    void configCommandOpensSettingsScreenAndTabsSwitchPageOnTick() {
        TestGame.start();
        command("keepsake config");
        assertInstanceOf(KeepsakeConfigScreen.class, screen());
        // "(inactive)" marks the current tab, and General is the page shown first.
        has("== Keepsake Settings ==\n[General] (inactive)  [Keep]  [Items]  [Lists]\n[XP]  [Respawn]  [Scope]  [Presets]\n"
                + "[Enabled: ON]\n[Death message: Vanilla]");
        press("Respawn");
        // Right after the press the old page is still drawn; only the tick below swaps it.
        has("[Enabled: ON]");
        runTicks(1);
        has("[General]  [Keep]  [Items]  [Lists]\n[XP]  [Respawn] (inactive)  [Scope]  [Presets]\n[Instant respawn: OFF]");
        // The toggle from the General page is gone on the Respawn page.
        hasNot("Enabled");
    }

    @Test
    void editsStayLocalUntilSaveAndCancelSendsNothing() {
        TestGame.start();
        Screen below = below();
        command("keepsake config");
        // The toggle changes only the screen's copy. The star on Save marks unsaved changes while
        // the server config stays enabled.
        press("Enabled");
        runTicks(1);
        has("[Enabled: OFF]");
        has("[Save*]  [Cancel]");
        assertTrue(KeepsakeConfig.get().enabled);
        press("Enabled");
        // Toggling back to the loaded value clears the star, so the mark compares against the
        // loaded config rather than counting presses.
        has("[Save]  [Cancel]");
        // Toggled off again so the save below carries enabled = false.
        press("Enabled");
        tab("Keep");
        ((AbstractSliderButton) w("Hotbar kept")).setValue(0.75);
        // Slider position 0.75 maps to 75%.
        has("<Hotbar kept: 75%>");
        press("Save*");
        // Save returns to the parent at once; the two ticks let the edit reach the server and the
        // sync come back, after which the cache JSON equals the server's.
        assertSame(below, screen());
        runTicks(2);
        assertFalse(KeepsakeConfig.get().enabled);
        assertEquals(75, KeepsakeConfig.get().defaultRules.hotbarKeepPercent);
        assertEquals(KeepsakeConfig.toJson(), ClientConfigCache.rawJson());
        assertEquals(1, saved());
        command("keepsake config");
        press("Enabled");
        // Cancel after an edit returns to the parent and sends nothing: enabled stays as saved and
        // the confirmation count stays at 1.
        press("Cancel");
        assertSame(below, screen());
        runTicks(2);
        assertFalse(KeepsakeConfig.get().enabled);
        assertEquals(1, saved());
    }

    @Test
    void pagesFollowTheirRules() {
        TestGame.start();
        command("keepsake config");
        hasNot("Custom death message");
        press("Death message");
        // Two presses step from the default Vanilla to Custom, which reveals the text box with its
        // default template; one more press leaves Custom and hides it again.
        press("Death message");
        runTicks(1);
        has("[Death message: Custom]\nCustom death message\n|{player} died.|");
        press("Death message");
        runTicks(1);
        hasNot("Custom death message");
        tab("Keep");
        // A percentage slider is usable only while its keep toggle is on. The defaults have the
        // hotbar on and the main inventory off, and pressing both toggles reverses that.
        assertFalse(w("Main inventory kept").active);
        assertTrue(w("Hotbar kept").active);
        press("Keep main inventory");
        press("Keep hotbar");
        runTicks(1);
        assertTrue(w("Main inventory kept").active);
        assertFalse(w("Hotbar kept").active);
        tab("Items");
        assertFalse(w("Grave holds XP").active);
        // One press moves lost items from the default SCATTER to GRAVE, which activates the grave
        // XP option; the saved rules below confirm GRAVE.
        press("Lost items");
        runTicks(1);
        assertTrue(w("Grave holds XP").active);
        tab("Lists");
        box(0).setValue("a, ,b,");
        // Lists are split on commas: blank entries are dropped, and "x" is not a slot number, so
        // the saved lists are [a, b] and [1, 3].
        box(4).setValue("1, x, 3");
        tab("XP");
        has("<XP kept: 50%>");
        press("XP mode");
        runTicks(1);
        ((AbstractSliderButton) w("Levels kept")).setValue(1);
        has("<Levels kept: 100 levels>");
        press("XP mode");
        runTicks(1);
        has("This mode needs no value.");
        hasNot("Levels kept");
        tab("Respawn");
        has("<Respawn delay: off>");
        ((AbstractSliderButton) w("Respawn delay")).setValue(0.15);
        // Position 0.15 gives 30 ticks, shown in seconds at 20 ticks each: 30 / 20 = 1.5s.
        has("<Respawn delay: 30 ticks (1.5s)>");
        tab("Scope");
        has("Dimension overrides\nnone\nDamage-type overrides\nnone");
        press("Save*");
        runTicks(2);
        RuleSet rules = KeepsakeConfig.get().defaultRules;
        assertEquals(List.of("a", "b"), rules.keepItems);
        assertEquals(List.of(1, 3), rules.alwaysKeepSlots);
        assertEquals(List.of(true, false, LostItemMode.GRAVE, XpMode.KEEP_NONE, 100, 30), List.of(rules.keepMainInventory,
                rules.keepHotbar, rules.lostItems, rules.xpMode, rules.xpValue, KeepsakeConfig.get().respawn.respawnDelayTicks));
        // Loading the hardcore preset adds damage-type overrides for falling out of the world and
        // for lava, which the Scope page lists in that order.
        command("keepsake preset load hardcore");
        command("keepsake config");
        tab("Scope");
        has("Dimension overrides\nnone\nDamage-type overrides\nminecraft:out_of_world\nminecraft:lava");
    }

    @Test
    void presetsPageRunsPresetCommandsAndIgnoresBlankName() throws Exception {
        TestGame.start();
        command("keepsake config");
        tab("Presets");
        // Load with the box left empty and Save with only spaces both leave the screen open, so
        // neither ran a command.
        press("Load preset");
        box(0).setValue("  ");
        press("Save current as preset");
        assertInstanceOf(KeepsakeConfigScreen.class, screen());
        press("Cancel");
        // Each step types a name, presses a button, and expects the screen to close and the
        // command's reply to be the newest chat line after a tick. The list step includes the
        // preset saved in the step before.
        for (String[] step : new String[][] {{"hardcore", "Load preset", "Loaded preset hardcore"},
                {"mine", "Save current as preset", "Saved preset mine"}, {"", "List presets", "Presets: hardcore, mine, softcore, vanilla"}}) {
            command("keepsake config");
            tab("Presets");
            box(0).setValue(step[0]);
            press(step[1]);
            assertNull(screen());
            runTicks(1);
            assertEquals(step[2], TestGame.chat(TestGame.steve()).getLast());
        }
        // The hardcore preset loaded in the first step is still in force, with its 25% durability
        // tax.
        assertEquals(25, KeepsakeConfig.get().defaultRules.durabilityTaxPercent);
        // True proves the save wrote the file, and deleting it keeps later runs from seeing an
        // extra preset.
        assertTrue(Files.deleteIfExists(Path.of("config/keepsake/presets/mine.json")));
    }

    @Test
    void enableCheatsPromptConfirmsOrReturnsToParent() {
        IntegratedServer server = TestGame.start();
        // With commands off, the config command opens the enable-cheats prompt instead of the
        // settings screen.
        server.setWorldAllowCommands(false);
        Screen below = below();
        command("keepsake config");
        assertInstanceOf(EnableCheatsScreen.class, screen());
        has("== Enable Cheats? ==");
        press("Cancel");
        assertSame(below, screen());
        command("keepsake config");
        // Without a singleplayer server, Enable Cheats only returns to the parent.
        mc().setSingleplayerServer(null);
        press("Enable Cheats");
        mc().setSingleplayerServer(server);
        assertSame(below, screen());
        command("keepsake config");
        assertInstanceOf(EnableCheatsScreen.class, screen());
        // With the server back, Enable Cheats opens the settings screen at once, but the server's
        // command flag flips only on the next tick.
        press("Enable Cheats");
        assertInstanceOf(KeepsakeConfigScreen.class, screen());
        assertFalse(server.getWorldAllowCommands());
        runTicks(1);
        assertTrue(server.getWorldAllowCommands());
        press("Cancel");
        assertSame(below, screen());
    }
}
