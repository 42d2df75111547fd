/*
 * Takes over death-loot dropping for server players at the start of LivingEntity.dropAllDeathLoot.
 * When DeathHandler.handleDeath accepts the death, the death is recorded with RespawnHandler and
 * the vanilla drop is cancelled, so the inventory is not scattered. Non-player entities, and
 * deaths the handler declines, fall through to vanilla dropping.
 */
package com.ixsano.keepsake.mixin;

import com.ixsano.keepsake.death.DeathHandler;
import com.ixsano.keepsake.death.RespawnHandler;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Vanilla hook: the precise point where a dying player's loot is dropped.
 * Cancelling here keeps the inventory intact.
 */
@Mixin(LivingEntity.class)
public abstract class MixinLivingEntityDeathLoot {

    @Inject(method = "dropAllDeathLoot", at = @At("HEAD"), cancellable = true)
    private void keepsake$takeOverDeathLoot(ServerLevel level, DamageSource source, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not a LivingEntity at
        // compile time, while at runtime this is the target entity.
        if ((Object) this instanceof ServerPlayer player
                && DeathHandler.handleDeath(player, level, source)) {
            RespawnHandler.recordDeath(player, level);
            ci.cancel();
        }
    }
}
