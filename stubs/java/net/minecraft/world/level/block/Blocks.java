// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", BlockBehaviour.Properties.of().replaceable());
    public static final Block STONE = register("stone", BlockBehaviour.Properties.of());
    /**
     * Snow has no properties here, unlike the game's snow block, which has a layers property from
     * 1 to 8.
     */
    public static final Block SNOW = register("snow", BlockBehaviour.Properties.of().replaceable());

    private Blocks() {
    }

    private static Block register(String name, BlockBehaviour.Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.BLOCK, id,
                new Block(properties.setId(ResourceKey.create(Registries.BLOCK, id))));
    }
}
