package com.ixsano.keepsake.death;

import com.ixsano.keepsake.config.RuleSet;

import net.minecraft.world.entity.player.Player;

/**
 * Experience arithmetic in points. A player's level and progress bar are turned back into points
 * with the game's cost per level, so kept and lost XP can be split exactly.
 */
public final class XpMath {

    private XpMath() {
    }

    /** All the points a player holds: the full levels plus the progress into the next one. */
    public static int totalXp(Player player) {
        int level = player.experienceLevel;
        return pointsForLevels(level) + Math.round(player.experienceProgress * costOfLevel(level));
    }

    /** The points the rules let the player keep; DeathPlanner clamps this to the total. */
    public static int keptXp(Player player, RuleSet rules) {
        int total = totalXp(player);
        return switch (rules.xpMode) {
            case KEEP_ALL -> total;
            case KEEP_NONE -> 0;
            case KEEP_PERCENT -> (int) ((long) total * rules.xpValue / 100);
            // The points of the first xpValue levels. Levels past the next one cannot change the
            // clamped result, so the sum stops there.
            case KEEP_LEVELS -> pointsForLevels(Math.min(rules.xpValue, player.experienceLevel + 1));
        };
    }

    /** Points needed to go from level {@code level} to the next. */
    private static int costOfLevel(int level) {
        if (level >= 30) {
            return 9 * level - 158;
        }
        if (level >= 15) {
            return 5 * level - 38;
        }
        return 2 * level + 7;
    }

    private static int pointsForLevels(int levels) {
        int points = 0;
        for (int level = 0; level < levels; level++) {
            points += costOfLevel(level);
        }
        return points;
    }
}
