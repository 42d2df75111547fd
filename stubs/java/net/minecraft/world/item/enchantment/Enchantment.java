// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.world.item.enchantment;

import java.util.Set;

import net.minecraft.resources.Identifier;

/** An enchantment: its id and the effect components it carries. */
public record Enchantment(Identifier id, Set<Identifier> effects) {
}
