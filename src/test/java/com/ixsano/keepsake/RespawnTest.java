/*
 * Drives Keepsake's respawn handling end to end. Each test boots a fresh world through
 * TestGame.start, which reapplies the default config, so settings changed here last only until the
 * next test. Each test then sets fields of the respawn settings, kills Steve and asks the client
 * player to respawn. Respawning swaps in a new ServerPlayer, so the helpers fetch Steve again by
 * name instead of reusing the old object. The assertions read the new player's inventory, XP,
 * position, effects and invulnerability, the screen the client shows, and the chat lines another
 * player receives.
 */
package com.ixsano.keepsake;

import static com.ixsano.keepsake.TestGame.chat;
import static com.ixsano.keepsake.TestGame.steve;
import static com.ixsano.keepsake.config.DeathMessageMode.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ixsano.keepsake.config.DeathMessageMode;
import com.ixsano.keepsake.config.KeepsakeConfig;
import com.ixsano.keepsake.config.RespawnPointMode;
import com.ixsano.keepsake.config.RespawnSettings;
import com.ixsano.keepsake.network.KeepsakeNetworking;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** Respawn through the client, respawn rules, delay gate, instant respawn, death messages. */
class RespawnTest {
    /**
     * Shortcut to the respawn section of the current config; tests assign its fields directly
     * before killing Steve.
     */
    private static RespawnSettings rs() {
        return KeepsakeConfig.get().respawn;
    }

    /**
     * A generic kill gives the death line "Steve was killed", which the death message tests
     * expect.
     */
    private static void kill(ServerPlayer p) {
        p.die(p.damageSources().genericKill());
    }

    /**
     * Looks Steve up again by name after the request. A successful respawn yields a new
     * ServerPlayer, while a refused one leaves the same dead object in the player list, which the
     * delay test relies on.
     */
    private static ServerPlayer respawn() {
        Minecraft.getInstance().player.respawn();
        return steve();
    }

    /**
     * Teleports with no relative flags and zero yaw and pitch, then kills there so this spot
     * becomes the death location.
     */
    private static ServerPlayer dieAt(ServerLevel level, int x, int y, int z) {
        steve().teleportTo(level, x, y, z, Set.of(), 0, 0, true);
        kill(steve());
        return respawn();
    }

    /**
     * Bundling the three coordinates into one list makes a failure show the whole position at
     * once.
     */
    private static void assertAt(ServerPlayer p, ResourceKey<Level> dim, double x, double y, double z) {
        assertEquals(dim, p.level().dimension());
        assertEquals(List.of(x, y, z), List.of(p.position().x(), p.position().y(), p.position().z()));
    }

    /**
     * Null means no screen is open, which is what a completed respawn should leave.
     */
    private static Object screen() {
        return Minecraft.getInstance().gui.screen();
    }

    // Kept stacks and XP carried over, invulnerable time and the one valid effect applied.
    @Test
    void governedDeathRespawnsWithKeptStateAndAftermath() {
        TestGame.start();
        ServerPlayer old = steve();
        // Slot 0 is a hotbar slot and slot 9 the first main inventory slot; under default rules
        // the sword is expected to survive and the bread not.
        old.getInventory().setItem(0, new ItemStack(Items.DIAMOND_SWORD));
        old.getInventory().setItem(9, new ItemStack(Items.BREAD, 5));
        // 100 points is level 7 (7+9+11+13+15+17+19 = 91, with 9 left over). The default keeps
        // half, so the check below expects 50 points: 7+9+11+13 = 40 gives level 4, with 10 points
        // left over.
        old.giveExperiencePoints(100);
        rs().invulnerabilityTicks = 80;
        // Only the first entry is a full namespace:effect:duration:amplifier spec, and it must
        // give 200 ticks at amplifier 1. The others are a bare name, ids with spaces and an
        // unknown effect, and none of them may stop the respawn.
        rs().respawnEffects = List.of("minecraft:regeneration:200:1", "regeneration", "bad id",
                "minecraft:bad id", "minecraft:no_such_effect");
        kill(old);
        ServerPlayer p = respawn();
        // A refused respawn would hand back the same object, so a new object proves the respawn
        // happened.
        assertNotSame(old, p);
        assertFalse(p.isDeadOrDying());
        assertNull(screen());
        assertTrue(p.getInventory().getItem(0).is(Items.DIAMOND_SWORD));
        assertTrue(p.getInventory().getItem(9).isEmpty());
        assertEquals(List.of(4, 50), List.of(p.experienceLevel, p.totalExperience));
        assertEquals(80, p.invulnerableTime);
        MobEffectInstance regen = p.getEffect(MobEffects.REGENERATION);
        assertEquals(List.of(200, 1), List.of(regen.getDuration(), regen.getAmplifier()));
    }

    // Leaving the End alive: no Keepsake copy (XP left as the game copied it), no point, time or effect.
    @Test
    void leavingTheEndAliveRunsNoRespawnHandling() {
        IntegratedServer server = TestGame.start();
        rs().respawnPoint = RespawnPointMode.DEATH_LOCATION;
        rs().invulnerabilityTicks = 80;
        rs().respawnEffects = List.of("minecraft:regeneration:200:1");
        ServerPlayer old = steve();
        // A nether death point is set so the test can tell the difference: had the DEATH_LOCATION
        // rule run, Steve would land in the nether instead of at the world spawn.
        old.setLastDeathLocation(Optional.of(GlobalPos.of(Level.NETHER, new BlockPos(7, 40, 7))));
        old.teleportTo(server.getLevel(Level.END), 100, 50, 0, Set.of(), 0, 0, true);
        // Level and total deliberately disagree, so any recalculation of XP from the total would
        // show up in the check below.
        old.experienceLevel = 3;
        old.totalExperience = 500; // levels spent on enchanting leave the total as it was
        // The true flag makes this the alive transfer the game uses when a player leaves the End,
        // not a death respawn.
        ServerPlayer p = server.getPlayerList().respawn(old, true);
        assertEquals(List.of(3, 500), List.of(p.experienceLevel, p.totalExperience));
        // The centre of the origin column at the world spawn height, not the nether point set
        // above.
        assertAt(p, Level.OVERWORLD, 0.5, 64, 0.5);
        assertFalse(p.hasEffect(MobEffects.REGENERATION));
        assertEquals(0, p.invulnerableTime);
    }

    // WORLD_SPAWN, DEATH_LOCATION (death in the nether) and DEFAULT respawn points.
    @Test
    void respawnPointModes() {
        IntegratedServer server = TestGame.start();
        // World spawn block (10, 70, -5) with yaw 90. WORLD_SPAWN puts the player at its centre,
        // 10.5, 70, -4.5, facing 90.
        server.setRespawnData(new ServerLevel.RespawnData(GlobalPos.of(Level.OVERWORLD, new BlockPos(10, 70, -5)), 90, 0));
        ServerLevel nether = server.getLevel(Level.NETHER);
        // A personal respawn point that only DEFAULT mode should use; its block centre is 1.5, 65,
        // 2.5.
        steve().respawnPosition = GlobalPos.of(Level.OVERWORLD, new BlockPos(1, 65, 2));
        rs().respawnPoint = RespawnPointMode.WORLD_SPAWN;
        // The death is in the nether, but WORLD_SPAWN sends Steve to the overworld spawn.
        ServerPlayer p = dieAt(nether, 30, 64, 30);
        assertAt(p, Level.OVERWORLD, 10.5, 70, -4.5);
        assertEquals(90, p.getYRot());
        rs().respawnPoint = RespawnPointMode.DEATH_LOCATION;
        // DEATH_LOCATION keeps the nether and centres the block: -20 + 0.5 = -19.5 and 8 + 0.5 =
        // 8.5, with y unchanged.
        assertAt(dieAt(nether, -20, 40, 8), Level.NETHER, -19.5, 40, 8.5);
        // Checks that the client followed the change of dimension, not only the server player.
        assertEquals(Level.NETHER, Minecraft.getInstance().level.dimension());
        rs().respawnPoint = RespawnPointMode.DEFAULT;
        // DEFAULT leaves the choice to the game, which uses Steve's own respawn point set above.
        assertAt(dieAt(nether, -20, 40, 8), Level.OVERWORLD, 1.5, 65, 2.5);
    }

    // Delay 100: refused at 40 and 99 ticks (still dead, death screen open), through at 100; disabled never refuses.
    @Test
    void respawnDelayGate() {
        TestGame.start();
        rs().respawnDelayTicks = 100;
        ServerPlayer old = steve();
        kill(old);
        // After 40 of the 100 ticks the request is refused: the same dead player comes back and
        // the death screen stays open.
        Minecraft.runTicks(40);
        assertSame(old, respawn());
        assertTrue(old.isDeadOrDying());
        assertInstanceOf(DeathScreen.class, screen());
        // 40 + 59 = 99 ticks, still one short of the delay.
        Minecraft.runTicks(59);
        assertSame(old, respawn());
        // The 100th tick is the first at which the request goes through.
        Minecraft.runTicks(1);
        ServerPlayer p = respawn();
        assertNotSame(old, p);
        assertNull(screen());
        kill(p);
        // The delay is still 100, but with the mod disabled a respawn straight after the kill
        // succeeds.
        KeepsakeConfig.get().enabled = false;
        assertNotSame(p, respawn());
    }

    // Synced instantRespawn with delay 20 respawns on the screen's 21st tick; off, the screen waits.
    @Test
    void deathScreenInstantRespawn() {
        IntegratedServer server = TestGame.start();
        rs().instantRespawn = true;
        rs().respawnDelayTicks = 20;
        // The death screen behaviour checked below depends on the client's synced copy of these
        // settings. The settings are therefore pushed to clients, and a tick is run so the payload
        // arrives before the kill.
        KeepsakeNetworking.syncToAll(server);
        Minecraft.runTicks(1);
        ServerPlayer old = steve();
        kill(old);
        // After 20 ticks, which equals the delay, the screen is still open and Steve is the same
        // object; the respawn comes on the next tick.
        Minecraft.runTicks(20);
        assertInstanceOf(DeathScreen.class, screen());
        assertSame(old, steve());
        Minecraft.runTicks(1);
        assertNull(screen());
        assertFalse(steve().isDeadOrDying());
        rs().instantRespawn = false;
        KeepsakeNetworking.syncToAll(server);
        Minecraft.runTicks(1);
        // Steve is read again because the first death replaced the player object.
        old = steve();
        kill(old);
        // With instant respawn off, 60 ticks, well past the delay of 20, still leave the screen
        // open and waiting.
        Minecraft.runTicks(60);
        assertInstanceOf(DeathScreen.class, screen());
        assertSame(old, steve());
    }

    /**
     * Starts a new world on each call so every mode is checked from fresh state. Alex joins as an
     * onlooker, and the method returns the chat lines Alex received when Steve died.
     */
    private static List<String> deathLines(boolean enabled, DeathMessageMode mode) {
        IntegratedServer server = TestGame.start();
        KeepsakeConfig.get().enabled = enabled;
        KeepsakeConfig.get().ux.deathMessage = mode;
        // {player} appears twice to show that every occurrence is replaced. {cause} takes the
        // game's whole death line, giving "Steve/Steve: Steve was killed".
        KeepsakeConfig.get().ux.customDeathMessage = "{player}/{player}: {cause}";
        ServerPlayer alex = server.connectPlayer("Alex");
        kill(steve());
        return chat(alex);
    }

    // VANILLA game line, SUPPRESS nothing, CUSTOM filled in; disabled mod always the game line.
    @Test
    void deathMessageModes() {
        assertEquals(List.of("Steve was killed"), deathLines(true, VANILLA));
        assertEquals(List.of(), deathLines(true, SUPPRESS));
        assertEquals(List.of("Steve/Steve: Steve was killed"), deathLines(true, CUSTOM));
        assertEquals(List.of("Steve was killed"), deathLines(false, CUSTOM));
    }
}
