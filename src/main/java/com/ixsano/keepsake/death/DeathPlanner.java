package com.ixsano.keepsake.death;

import com.ixsano.keepsake.config.RuleSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * Decision-making for a death: given a player, a {@link RuleSet} and a
 * randomness source, it produces a {@link DeathPlan} without touching the
 * player's inventory.
 *
 * Resolution order, highest precedence first:
 * <ol>
 *   <li>Curse of Vanishing — always vanishes.</li>
 *   <li>{@code always-drop} — slot, item id or tag.</li>
 *   <li>{@code always-keep} — slot, item id or tag.</li>
 *   <li>Slot rolls — per category, keeping a percentage-based count.</li>
 * </ol>
 */
public final class DeathPlanner {

    private DeathPlanner() {
    }

    public static DeathPlan plan(Player player, RuleSet rules, RegistryAccess registries,
                                 RandomSource random) {
        DeathPlan plan = new DeathPlan();
        Inventory inv = player.getInventory();

        Set<Integer> keepSlots = toSet(rules.alwaysKeepSlots);
        Set<Integer> dropSlots = toSet(rules.alwaysDropSlots);

        // Stacks that are eligible for a roll, grouped by category.
        Map<SlotCategory, List<Integer>> rollable = new EnumMap<>(SlotCategory.class);

        // Each non-empty slot is classified exactly once, and the first matching rule wins. The
        // continue statements are what enforce the precedence order.
        for (int slot = 0; slot < inv.getContainerSize(); slot++) {
            ItemStack stack = inv.getItem(slot);
            if (stack.isEmpty()) {
                continue;
            }

            // 1. Vanishing items disappear no matter what else applies.
            if (EnchantmentHelper.has(stack, EnchantmentEffectComponents.PREVENT_EQUIPMENT_DROP)) {
                plan.vanished.add(stack.copy());
                continue;
            }
            // 2. Explicit drop beats explicit keep: when a stack matches both
            // lists it is lost.
            if (dropSlots.contains(slot) || matchesAny(stack, rules.dropItems, rules.dropTags)) {
                plan.lost.add(stack.copy());
                continue;
            }
            // 3. Explicit keep.
            if (keepSlots.contains(slot) || matchesAny(stack, rules.keepItems, rules.keepTags)) {
                plan.kept.put(slot, stack.copy());
                continue;
            }
            // Otherwise it rolls.
            rollable.computeIfAbsent(SlotCategory.of(slot), c -> new ArrayList<>()).add(slot);
        }

        // Roll each rollable category, keeping a percentage-based count of random picks.
        for (Map.Entry<SlotCategory, List<Integer>> entry : rollable.entrySet()) {
            SlotCategory category = entry.getKey();
            List<Integer> slots = entry.getValue();

            // A disabled category loses all its rollable stacks, whatever its keep percent.
            if (!category.enabledIn(rules)) {
                // Category disabled entirely: all of it is lost.
                slots.forEach(slot -> plan.lost.add(inv.getItem(slot).copy()));
                continue;
            }

            int percent = category.keepPercentIn(rules);
            // The result is rounded half up. For example, 3 stacks at 50% gives 1.5, so 2 are
            // kept; 1 stack at 40% gives 0.4, so 0 are kept.
            int keepCount = (int) Math.round(slots.size() * percent / 100.0);
            List<Integer> shuffled = new ArrayList<>(slots);
            // Shuffle on a scratch Random seeded from the given source.
            Collections.shuffle(shuffled, new Random(random.nextLong()));
            for (int i = 0; i < shuffled.size(); i++) {
                int slot = shuffled.get(i);
                ItemStack stack = inv.getItem(slot).copy();
                // The first keepCount stacks after the shuffle are kept and the rest are lost.
                // Kept stacks stay under their original slot index.
                if (i < keepCount) {
                    plan.kept.put(slot, stack);
                } else {
                    plan.lost.add(stack);
                }
            }
        }

        // Durability tax on the surviving kept items.
        applyDurabilityTax(plan, rules);

        // Experience: split the pre-death total into kept and lost.
        int total = XpMath.totalXp(player);
        // The kept XP is clamped into the range 0 to total, so lostXp is never negative. For
        // example, with a total of 300 and a computed keep of 350, 300 is kept and 0 is lost.
        plan.keptXp = Math.clamp(XpMath.keptXp(player, rules), 0, total);
        plan.lostXp = total - plan.keptXp;

        return plan;
    }

    /** Damages every kept stack by the configured percentage of its max durability. */
    private static void applyDurabilityTax(DeathPlan plan, RuleSet rules) {
        int percent = rules.durabilityTaxPercent;
        if (percent <= 0) {
            return;
        }
        for (ItemStack stack : plan.kept.values()) {
            if (!stack.isDamageableItem()) {
                continue;
            }
            int max = stack.getMaxDamage();
            // Any positive percent costs at least 1 point. For example, max 250 at 10% costs 25,
            // while max 5 at 10% rounds down to 0 and so costs 1.
            int tax = Math.max(1, max * percent / 100);
            // Never tax an item all the way to the breaking point.
            stack.setDamageValue(Math.min(stack.getDamageValue() + tax, max - 1));
        }
    }

    /**
     * Whether a stack matches any of the given item ids or item tags.
     *
     * @param itemIds item ids; a bare path gets the {@code minecraft:} namespace
     * @param tagIds tag ids with a leading {@code #} (also accepted without,
     *               for convenience)
     */
    private static boolean matchesAny(ItemStack stack, List<String> itemIds, List<String> tagIds) {
        // The registry key lookup is skipped when no item ids are configured.
        if (!itemIds.isEmpty()) {
            String key = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
            for (String id : itemIds) {
                if (key.equals(normalise(id))) {
                    return true;
                }
            }
        }
        for (String tag : tagIds) {
            Identifier id = Identifier.tryParse(stripHash(tag));
            // A tag entry that does not parse as an identifier is skipped rather than failing the
            // whole match.
            if (id == null) {
                continue;
            }
            TagKey<Item> tagKey = TagKey.create(Registries.ITEM, id);
            if (stack.is(holder -> holder.is(tagKey))) {
                return true;
            }
        }
        return false;
    }

    /** Adds the {@code minecraft:} namespace to a bare item id. */
    private static String normalise(String id) {
        String stripped = stripHash(id);
        // normalise also strips a leading "#", so "#stone" and "stone" both match
        // "minecraft:stone".
        return stripped.contains(":") ? stripped : "minecraft:" + stripped;
    }

    private static String stripHash(String tag) {
        String trimmed = tag == null ? "" : tag.trim();
        return trimmed.startsWith("#") ? trimmed.substring(1) : trimmed;
    }

    private static Set<Integer> toSet(List<Integer> slots) {
        // A null or empty list gives an immutable empty set, so callers only ever call contains on
        // the result.
        return slots == null || slots.isEmpty() ? Set.of() : new HashSet<>(slots);
    }
}
