// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

/** The few items the stand-in knows, with the game's durabilities and tags. */
public final class Items {
    public static final Item AIR = register("block", "air", 64, 0);
    public static final Item STONE = register("block", "stone", 64, 0);
    public static final Item DIRT = register("block", "dirt", 64, 0);
    public static final Item COBBLESTONE = register("block", "cobblestone", 64, 0);
    public static final Item TORCH = register("block", "torch", 64, 0);
    public static final Item BREAD = register("item", "bread", 64, 0);
    public static final Item DIAMOND = register("item", "diamond", 64, 0);
    public static final Item DIAMOND_SWORD = register("item", "diamond_sword", 1, 1561, "swords");
    public static final Item DIAMOND_PICKAXE = register("item", "diamond_pickaxe", 1, 1561, "pickaxes");
    public static final Item DIAMOND_HELMET = register("item", "diamond_helmet", 1, 363, "head_armor");
    public static final Item DIAMOND_CHESTPLATE = register("item", "diamond_chestplate", 1, 528, "chest_armor");
    public static final Item SHIELD = register("item", "shield", 1, 336);
    public static final Item TOTEM_OF_UNDYING = register("item", "totem_of_undying", 1, 0);

    private Items() {
    }

    private static Item register(String kind, String name, int maxStackSize, int maxDamage, String... tags) {
        Holder.Reference<Item> holder = Registry.registerForHolder(BuiltInRegistries.ITEM,
                Identifier.withDefaultNamespace(name), new Item(kind, maxStackSize, maxDamage));
        for (String tag : tags) {
            // Tags are attached here as each item registers, unlike the game, where item tags come
            // from data-pack tag files bound after loading.
            holder.addTag(TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(tag)));
        }
        return holder.value();
    }
}
