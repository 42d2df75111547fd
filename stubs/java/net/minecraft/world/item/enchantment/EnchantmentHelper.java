// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    /** Whether any enchantment on the stack carries the effect component. */
    public static boolean has(ItemStack stack, Identifier effect) {
        return stack.getEnchantments().keySet().stream().anyMatch(e -> e.effects().contains(effect));
    }
}
