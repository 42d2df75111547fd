package com.ixsano.keepsake.death;

import com.ixsano.keepsake.config.KeepsakeConfig;
import com.ixsano.keepsake.config.LostItemMode;
import com.ixsano.keepsake.config.RuleSet;
import com.ixsano.keepsake.grave.GravePlacer;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.gamerules.GameRules;

import org.jspecify.annotations.Nullable;

/**
 * Orchestrates what happens to a player when they die: plans the death,
 * rebuilds the inventory and experience, disposes of the losses and tells
 * the player where to find them.
 */
public final class DeathHandler {

    private DeathHandler() {
    }

    /**
     * Processes a player death.
     *
     * @return {@code true} if Keepsake handled the death, {@code false} if it
     * does not govern this player and vanilla handling applies.
     */
    public static boolean handleDeath(ServerPlayer player, ServerLevel level,
                                      @Nullable DamageSource source) {
        if (!governs(player, level)) {
            return false;
        }
        RuleSet rules = KeepsakeConfig.resolve(level.dimension(), source);

        // The planner reads the live inventory and experience, so it has to run before
        // applyToInventory and applyXp overwrite them. The lost stacks are copies, so disposing of
        // them after the inventory is cleared still works.
        DeathPlan plan = DeathPlanner.plan(player, rules, level.registryAccess(),
                player.getRandom());
        // Vanished stacks are never put back and never disposed of. They disappear only because
        // applyToInventory empties every slot that is not in plan.kept.
        applyToInventory(player, plan);
        applyXp(player, plan);
        BlockPos grave = disposeOfLosses(player, level, plan, rules);
        sendRecoveryNotice(player, plan, rules, grave);
        return true;
    }

    /** Whether Keepsake should override vanilla death handling for this player. */
    public static boolean governs(ServerPlayer player, ServerLevel level) {
        KeepsakeConfig.Values cfg = KeepsakeConfig.get();
        // Spectators are never governed, even when Keepsake is enabled.
        if (!cfg.enabled || player.isSpectator()) {
            return false;
        }
        // With this option on, the vanilla keepInventory game rule wins and Keepsake steps aside
        // for every player in that level.
        if (cfg.respectVanillaKeepInventory
                && level.getGameRules().get(GameRules.KEEP_INVENTORY)) {
            return false;
        }
        return true;
    }

    /**
     * Rebuilds the player's inventory to match the plan: exactly the kept
     * stacks survive, every other slot is emptied (and the lost stacks are
     * disposed of by {@link #disposeOfLosses}).
     */
    private static void applyToInventory(ServerPlayer player, DeathPlan plan) {
        Inventory inv = player.getInventory();
        for (int slot = 0; slot < inv.getContainerSize(); slot++) {
            ItemStack kept = plan.kept.get(slot);
            // A slot missing from plan.kept is emptied. That covers lost, vanished and
            // already-empty slots alike.
            inv.setItem(slot, kept == null ? ItemStack.EMPTY : kept);
        }
        inv.setChanged();
    }

    /**
     * Replaces the player's experience with exactly the planned kept amount.
     * Zeroes level, progress and total first because {@code giveExperiencePoints}
     * only adds up from the current level.
     */
    private static void applyXp(ServerPlayer player, DeathPlan plan) {
        player.experienceLevel = 0;
        player.experienceProgress = 0.0F;
        player.totalExperience = 0;
        if (plan.keptXp > 0) {
            player.giveExperiencePoints(plan.keptXp);
        }
    }

    /**
     * Disposes of the rolled "lost" items and XP according to the rule set's
     * lost-item mode, returning the grave position if one was actually
     * placed (so {@link #sendRecoveryNotice} can point at it).
     *
     * <ul>
     *   <li>{@code GRAVE}: tries to place a grave; falls back to a normal
     *       drop ({@link #scatter}) if placing it fails.</li>
     *   <li>{@code VOID}: quietly deletes the lost items.</li>
     *   <li>Any other mode (and the GRAVE fallback): drops them on the
     *       ground around the death spot.</li>
     * </ul>
     */
    private static @Nullable BlockPos disposeOfLosses(ServerPlayer player, ServerLevel level,
                                                      DeathPlan plan, RuleSet rules) {
        // If there are no lost stacks and no lost XP, no grave is placed and no notice is sent.
        if (plan.lost.isEmpty() && plan.lostXp <= 0) {
            return null;
        }
        if (rules.lostItems == LostItemMode.VOID) {
            return null;
        }
        if (rules.lostItems == LostItemMode.GRAVE) {
            // A grave that does not hold XP is given 0 here, and the XP is awarded as orbs below
            // once the grave exists.
            int graveXp = rules.graveHoldsXp ? plan.lostXp : 0;
            BlockPos grave = GravePlacer.tryPlace(player, level, plan.lost, graveXp);
            if (grave != null) {
                // If the grave doesn't hold XP, drop it as orbs instead so it
                // isn't silently lost.
                if (!rules.graveHoldsXp && plan.lostXp > 0) {
                    ExperienceOrb.award(level, player.position(), plan.lostXp);
                }
                return grave;
            }
            // No grave possible: fall through to scattering.
        }
        // Both the GRAVE fallback and the other modes end up here. The full lostXp is dropped as
        // orbs, even when the grave would have held it.
        scatter(player, level, plan.lost, plan.lostXp);
        return null;
    }

    /** Drops the lost items and experience orbs around the player's death spot. */
    private static void scatter(ServerPlayer player, ServerLevel level,
                                List<ItemStack> lost, int lostXp) {
        for (ItemStack stack : lost) {
            if (!stack.isEmpty()) {
                player.drop(stack, true, false);
            }
        }
        if (lostXp > 0) {
            ExperienceOrb.award(level, player.position(), lostXp);
        }
    }

    /**
     * Tells the player where to find what they lost: the grave position, or
     * the death spot when the items were dropped.
     */
    private static void sendRecoveryNotice(ServerPlayer player, DeathPlan plan,
                                           RuleSet rules, @Nullable BlockPos grave) {
        if (grave != null) {
            player.sendSystemMessage(Component.translatable(
                            "keepsake.death.grave_at", coords(grave))
                    .withStyle(ChatFormatting.GOLD));
            return;
        }
        // A loss of XP alone sends no message, because only lost stacks are checked here.
        if (plan.lost.isEmpty() || rules.lostItems == LostItemMode.VOID) {
            return;
        }
        player.sendSystemMessage(Component.translatable(
                        "keepsake.death.dropped_at", coords(player.blockPosition()))
                .withStyle(ChatFormatting.YELLOW));
    }

    /** Formats a position as a plain coordinate string for chat. */
    private static Component coords(BlockPos pos) {
        // For example, a grave at x=12, y=64, z=-30 shows as "12, 64, -30".
        return Component.literal(pos.getX() + ", " + pos.getY() + ", " + pos.getZ())
                .withStyle(ChatFormatting.WHITE);
    }
}
