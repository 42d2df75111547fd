// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.util;

import java.util.Random;

/**
 * The game's RandomSource is an interface; this wraps java.util.Random.
 */
public final class RandomSource {
    private final Random random;

    private RandomSource(Random random) {
        this.random = random;
    }

    public static RandomSource create() {
        return new RandomSource(new Random());
    }

    public static RandomSource create(long seed) {
        return new RandomSource(new Random(seed));
    }

    public long nextLong() {
        return random.nextLong();
    }
}
