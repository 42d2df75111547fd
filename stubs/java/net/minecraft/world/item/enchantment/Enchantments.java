// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.world.item.enchantment;

import java.util.Set;

import net.minecraft.resources.Identifier;

public final class Enchantments {
    /**
     * Plain Enchantment values here; the game's fields are only ResourceKeys into a data-driven
     * registry.
     */
    public static final Enchantment VANISHING_CURSE = new Enchantment(Identifier.withDefaultNamespace("vanishing_curse"),
            Set.of(EnchantmentEffectComponents.PREVENT_EQUIPMENT_DROP));
    public static final Enchantment UNBREAKING = new Enchantment(Identifier.withDefaultNamespace("unbreaking"), Set.of());

    private Enchantments() {
    }
}
