package com.ixsano.keepsake.death;

import com.ixsano.keepsake.Constants;
import com.ixsano.keepsake.config.KeepsakeConfig;
import com.ixsano.keepsake.config.RespawnSettings;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Implements respawn control: remembering when the player died to measure
 * the configured respawn delay, re-applying kept state to the new player
 * object, and the configurable aftermath (respawn point, invulnerability,
 * effects).
 */
public final class RespawnHandler {

    /** UUID → game time of death, removed once the player has respawned. */
    private static final Map<UUID, Long> DEATH_TIME = new ConcurrentHashMap<>();

    private RespawnHandler() {
    }

    /** Remembers when a player died so the delay can be measured. */
    public static void recordDeath(ServerPlayer player, ServerLevel level) {
        // A later death overwrites the earlier time for the same UUID.
        DEATH_TIME.put(player.getUUID(), level.getGameTime());
    }

    /**
     * Ticks the player still owes from the configured delay. Returns 0 once
     * the delay has elapsed or when no death is recorded.
     */
    public static int remainingDelay(ServerPlayer player) {
        RespawnSettings settings = KeepsakeConfig.get().respawn;
        if (settings.respawnDelayTicks <= 0) {
            return 0;
        }
        Long died = DEATH_TIME.get(player.getUUID());
        if (died == null) {
            return 0; // nothing pending
        }
        // For example, a delay of 100 ticks, a death at tick 1000 and a current tick of 1040 leave
        // 60 ticks. The value is measured against the game time of the player's current level.
        long elapsed = player.level().getGameTime() - died;
        return (int) Math.max(0, settings.respawnDelayTicks - elapsed);
    }

    /**
     * Copies state the old player object carries but the fresh one spawns
     * without: kept inventory and kept experience.
     */
    public static void copyKeptState(ServerPlayer oldPlayer, ServerPlayer newPlayer) {
        // The same governs check as at death time is used, so vanilla copying applies whenever
        // Keepsake did not handle the death.
        if (!DeathHandler.governs(oldPlayer, oldPlayer.level())) {
            return;
        }
        Inventory from = oldPlayer.getInventory();
        Inventory to = newPlayer.getInventory();
        // Only the slots both inventories have are copied. Each stack is copied, so the two
        // players never share a stack.
        for (int slot = 0; slot < Math.min(from.getContainerSize(), to.getContainerSize()); slot++) {
            ItemStack stack = from.getItem(slot);
            to.setItem(slot, stack.isEmpty() ? ItemStack.EMPTY : stack.copy());
        }
        to.setChanged();

        // The old player still holds the post-death XP value; give the new
        // one that total.
        newPlayer.experienceLevel = 0;
        newPlayer.experienceProgress = 0.0F;
        newPlayer.totalExperience = 0;
        // At this point the old player's total is the kept amount applyXp left behind at death.
        int keptXp = XpMath.totalXp(oldPlayer);
        if (keptXp > 0) {
            newPlayer.giveExperiencePoints(keptXp);
        }
    }

    /** Applies the configured respawn aftermath to a freshly spawned player. */
    public static void afterRespawn(ServerPlayer player) {
        // When disabled, this returns before the recorded death time is cleared.
        if (!KeepsakeConfig.get().enabled) {
            return;
        }
        RespawnSettings settings = KeepsakeConfig.get().respawn;

        applyRespawnPoint(player, settings);

        // A value of 0 or less leaves the vanilla invulnerability time unchanged.
        if (settings.invulnerabilityTicks > 0) {
            player.invulnerableTime = settings.invulnerabilityTicks;
        }
        for (String effectId : settings.respawnEffects) {
            applyEffect(player, effectId);
        }

        // The record is cleared last, so remainingDelay returns 0 for this player from now on.
        DEATH_TIME.remove(player.getUUID());
    }

    /** Moves the player to the configured respawn point, if it isn't the default one. */
    private static void applyRespawnPoint(ServerPlayer player, RespawnSettings settings) {
        switch (settings.respawnPoint) {
            case WORLD_SPAWN -> {
                var data = player.level().getRespawnData();
                var server = player.level().getServer();
                ServerLevel spawnLevel = server.getLevel(data.globalPos().dimension());
                // If the spawn dimension is not loaded, the player stays where vanilla placed
                // them.
                if (spawnLevel != null) {
                    teleport(player, spawnLevel, data.globalPos().pos(), data.yaw(), data.pitch());
                }
            }
            case DEATH_LOCATION -> {
                Optional<GlobalPos> died = player.getLastDeathLocation();
                if (died.isEmpty()) {
                    return;
                }
                ServerLevel deathLevel = player.level().getServer().getLevel(died.get().dimension());
                if (deathLevel != null) {
                    teleport(player, deathLevel, died.get().pos(), player.getYRot(), player.getXRot());
                }
            }
            default -> {
                // Vanilla logic already placed the player.
            }
        }
    }

    private static void teleport(ServerPlayer player, ServerLevel level, BlockPos pos,
                                 float yaw, float pitch) {
        // The position is centred on the block horizontally. The empty flag set makes every
        // coordinate absolute.
        player.teleportTo(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5,
                Set.of(), yaw, pitch, true);
    }

    /** Applies one {@code namespace:path[:ticks[:amplifier]]} effect entry. */
    private static void applyEffect(ServerPlayer player, String entry) {
        if (entry == null || entry.isBlank()) {
            return;
        }
        // For example, "minecraft:regeneration:200:1" splits into 4 parts. A bare "regeneration"
        // has only one part and is rejected, so the namespace is required.
        String[] parts = entry.trim().split(":");
        if (parts.length < 2) {
            Constants.LOG.warn("Ignoring malformed respawn effect '{}'", entry);
            return;
        }
        Identifier id = Identifier.tryParse(parts[0] + ":" + parts[1]);
        if (id == null) {
            Constants.LOG.warn("Ignoring respawn effect with bad id '{}'", entry);
            return;
        }
        Optional<Holder.Reference<MobEffect>> effect = BuiltInRegistries.MOB_EFFECT.get(id);
        if (effect.isEmpty()) {
            Constants.LOG.warn("Unknown respawn effect '{}'", id);
            return;
        }
        // The duration defaults to 100 ticks and the amplifier to 0 when a field is missing or not
        // a number.
        int duration = parts.length > 2 ? parseOr(parts[2], 100) : 100;
        int amplifier = parts.length > 3 ? parseOr(parts[3], 0) : 0;
        player.addEffect(new MobEffectInstance(effect.get(), duration, amplifier), null);
    }

    private static int parseOr(String text, int fallback) {
        try {
            // Negative numbers clamp to 0 instead of falling back to the default.
            return Math.max(0, Integer.parseInt(text.trim()));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
