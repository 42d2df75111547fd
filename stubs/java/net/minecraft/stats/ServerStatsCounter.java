// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

/** A player's statistics. */
public class ServerStatsCounter {
    private final Map<Stat<?>, Integer> values = new HashMap<>();

    public int getValue(Stat<?> stat) {
        return values.getOrDefault(stat, 0);
    }

    public void increment(Stat<?> stat, int by) {
        values.merge(stat, by, Integer::sum);
    }
}
