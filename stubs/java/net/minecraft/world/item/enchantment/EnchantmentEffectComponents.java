// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.Identifier;

public final class EnchantmentEffectComponents {
    public static final Identifier PREVENT_EQUIPMENT_DROP = Identifier.withDefaultNamespace("prevent_equipment_drop");

    private EnchantmentEffectComponents() {
    }
}
