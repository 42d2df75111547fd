// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
    private static final int[] SIZES = {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3, 1};
    private final int value;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(level);
        setPos(x, y, z);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Adds orbs worth amount points in total, split into the largest orb sizes first. */
    public static void award(ServerLevel level, Vec3 pos, int amount) {
        for (int size : SIZES) {
            for (; amount >= size; amount -= size) {
                level.addFreshEntity(new ExperienceOrb(level, pos.x(), pos.y(), pos.z(), size));
            }
        }
    }
}
