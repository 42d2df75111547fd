// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

import org.jspecify.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();

    protected LivingEntity(Level level) {
        super(level);
    }

    /**
     * This always stores the effect and replaces any of the same kind; the game can refuse it and
     * merges it with a running one.
     */
    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public @Nullable MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    /** On death: drops what the entity carries and its XP, unless the keepInventory rule is on. */
    public void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        if (level.getGameRules().get(GameRules.KEEP_INVENTORY)) {
            return;
        }
        dropEquipment(level);
        dropExperience(level);
    }

    protected void dropEquipment(ServerLevel level) {
    }

    protected void dropExperience(ServerLevel level) {
    }
}
