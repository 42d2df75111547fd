// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;

public class DamageSource {
    private final Holder<DamageType> type;

    public DamageSource(Holder<DamageType> type) {
        this.type = type;
    }

    public boolean is(TagKey<DamageType> tag) {
        return type.is(tag);
    }

    public boolean is(ResourceKey<DamageType> key) {
        return type.is(key);
    }

    /** "death.attack.<msgId>" with the dead entity's name. */
    public Component getLocalizedDeathMessage(LivingEntity killed) {
        // The game switches to a ".player" key naming the killer when it has one.
        return Component.translatable("death.attack." + type.value().msgId(), killed.getName());
    }
}
