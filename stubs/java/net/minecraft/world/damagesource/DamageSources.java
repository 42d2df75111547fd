// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;

/** The damage sources a level hands out (Level.damageSources()). */
public class DamageSources {
    public DamageSource lava() {
        return source(DamageTypes.LAVA, "lava", true);
    }

    public DamageSource fellOutOfWorld() {
        return source(DamageTypes.OUT_OF_WORLD, "outOfWorld", false);
    }

    public DamageSource inFire() {
        return source(DamageTypes.IN_FIRE, "inFire", true);
    }

    public DamageSource genericKill() {
        return source(DamageTypes.GENERIC_KILL, "genericKill", false);
    }

    /**
     * A fresh holder each call, tagged only is_fire; the game reads types and tags from its
     * registry.
     */
    private static DamageSource source(ResourceKey<DamageType> key, String msgId, boolean fire) {
        Holder.Reference<DamageType> type = new Holder.Reference<>(key, new DamageType(msgId));
        return new DamageSource(fire ? type.addTag(DamageTypeTags.IS_FIRE) : type);
    }
}
