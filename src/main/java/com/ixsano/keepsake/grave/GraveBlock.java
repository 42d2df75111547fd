/*
 * Defines the grave block. Each placed grave gets a GraveBlockEntity that holds its stacks and XP.
 * A use on the server reads that entity and, if the option is on, checks the user against its
 * owner. It then moves every stack into the user's inventory or onto the ground, grants the XP and
 * removes the block. The block state carries only a horizontal facing.
 */
package com.ixsano.keepsake.grave;

import com.ixsano.keepsake.config.KeepsakeConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The grave left by {@link GravePlacer}. Using it hands the stored items and XP back and removes
 * it; while {@code ux.graveOwnerOnly} is on, only its owner may.
 */
public class GraveBlock extends Block implements EntityBlock {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    public GraveBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // A property must be declared here before any state of this block can hold it.
        builder.add(FACING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new GraveBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        // The server decides; the client only reports the use.
        if (level.isClientSide() || !(level.getBlockEntity(pos) instanceof GraveBlockEntity grave)) {
            // A grave on the server whose entity is missing also ends here, reporting success
            // without handing anything over.
            return InteractionResult.SUCCESS;
        }
        // A grave with no stored owner never matches, so with the option on nobody can open it.
        if (KeepsakeConfig.get().ux.graveOwnerOnly && !player.getUUID().equals(grave.ownerId())) {
            player.sendSystemMessage(Component.translatable("keepsake.grave.not_owner", grave.ownerName())
                    .withStyle(ChatFormatting.RED));
            // Returning before the loop leaves the stacks, the XP and the block as they were.
            return InteractionResult.FAIL;
        }
        for (ItemStack stack : grave.contents()) {
            // What no longer fits in the inventory drops at the player's feet.
            if (!player.getInventory().add(stack)) {
                player.drop(stack, false, false);
            }
        }
        if (grave.xp() > 0) {
            player.giveExperiencePoints(grave.xp());
        }
        // Removing the block also discards its entity, so the same contents cannot be taken twice.
        level.removeBlock(pos, false);
        return InteractionResult.SUCCESS;
    }
}
