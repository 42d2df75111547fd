package com.ixsano.keepsake.registry;

import com.ixsano.keepsake.Constants;
import com.ixsano.keepsake.grave.GraveBlock;
import com.ixsano.keepsake.grave.GraveBlockEntity;

import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Keepsake's blocks. The loader hands in its registration call, so this class stays
 * loader-neutral.
 */
public final class ModBlocks {
    private static final Identifier GRAVE_ID = Identifier.fromNamespaceAndPath(Constants.MOD_ID, "grave");

    // As unbreakable as bedrock: what a grave holds leaves it only through using it.
    public static final Block GRAVE = new GraveBlock(BlockBehaviour.Properties.of()
            .strength(-1.0F, 3600000.0F)
            .setId(ResourceKey.create(Registries.BLOCK, GRAVE_ID)));

    public static final BlockEntityType<GraveBlockEntity> GRAVE_BLOCK_ENTITY =
            new BlockEntityType<>(GraveBlockEntity::new, Set.of(GRAVE));

    private ModBlocks() {
    }

    public static void registerBlocks(BiConsumer<Identifier, Block> register) {
        register.accept(GRAVE_ID, GRAVE);
    }

    public static void registerBlockEntities(BiConsumer<Identifier, BlockEntityType<?>> register) {
        register.accept(GRAVE_ID, GRAVE_BLOCK_ENTITY);
    }
}
