package com.ixsano.keepsake.death;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

/**
 * The outcome of rolling a death: what the player keeps, what is lost, and
 * what quietly vanishes. Produced by {@link DeathPlanner};
 * {@link DeathHandler} enacts the plan.
 */
public final class DeathPlan {

    /** Stacks the player keeps, keyed by inventory slot index. */
    public final Map<Integer, ItemStack> kept = new LinkedHashMap<>();
    /** Stacks lost to rolls, drop rules or disabled categories; enacted by the loss mode. */
    public final List<ItemStack> lost = new ArrayList<>();
    /** Stacks that simply disappear (Curse of Vanishing). */
    public final List<ItemStack> vanished = new ArrayList<>();
    /** Experience points the player keeps. */
    public int keptXp;
    /** Experience points disposed of according to the lost-item mode. */
    public int lostXp;

    /** Total stacks kept. */
    public int keptStackCount() {
        // This counts stacks, not items, so one stack of 64 counts as 1.
        return kept.size();
    }

    /** Total stacks lost. */
    public int lostStackCount() {
        return lost.size();
    }

    /** Whether the player keeps absolutely everything. */
    public boolean keptEverything() {
        // Vanished stacks count as not kept, so Curse of Vanishing alone makes this false.
        return lost.isEmpty() && vanished.isEmpty() && lostXp == 0;
    }
}
