package com.ixsano.keepsake.death;

import com.ixsano.keepsake.config.RuleSet;

/**
 * The inventory regions Keepsake rolls independently.
 */
public enum SlotCategory {
    HOTBAR,
    MAIN,
    ARMOR,
    OFFHAND;

    /** Classifies a vanilla player slot index into its category. */
    public static SlotCategory of(int slot) {
        // Slots 0–8 are the hotbar, 9–35 the main inventory, 36–39 armor and 40 the offhand.
        if (slot < 9) {
            return HOTBAR;
        }
        if (slot < 36) {
            return MAIN;
        }
        if (slot == 40) {
            return OFFHAND;
        }
        // Indices 41 and above also classify as ARMOR.
        return ARMOR; // every other slot from 36 up
    }

    /** Whether this category participates in the keep rolls at all. */
    public boolean enabledIn(RuleSet rules) {
        // This switch has no default, so adding a constant without a case here stops the build.
        return switch (this) {
            case HOTBAR -> rules.keepHotbar;
            case MAIN -> rules.keepMainInventory;
            case ARMOR -> rules.keepArmor;
            case OFFHAND -> rules.keepOffhand;
        };
    }

    /** The percentage of this category's stacks that are kept. */
    public int keepPercentIn(RuleSet rules) {
        return switch (this) {
            case HOTBAR -> rules.hotbarKeepPercent;
            case MAIN -> rules.mainKeepPercent;
            case ARMOR -> rules.armorKeepPercent;
            case OFFHAND -> rules.offhandKeepPercent;
        };
    }
}
