// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.stats;

/** One counted statistic (StatType hands out one instance per value). */
public final class Stat<T> {
    Stat() {
    }
}
