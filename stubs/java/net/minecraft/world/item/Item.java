// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/** An item kind; its id and tags live in BuiltInRegistries.ITEM. */
public class Item {
    private final String kind;
    private final int maxStackSize;
    private final int maxDamage;

    /** kind is "item" or "block" (the prefix of its name's translation key). */
    public Item(String kind, int maxStackSize, int maxDamage) {
        this.kind = kind;
        this.maxStackSize = maxStackSize;
        this.maxDamage = maxDamage;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public String getDescriptionId() {
        Identifier id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? "item.unregistered" : kind + "." + id.getNamespace() + "." + id.getPath();
    }
}
