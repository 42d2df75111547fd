package com.ixsano.keepsake.grave;

import com.ixsano.keepsake.registry.ModBlocks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Finds a place for the grave close to the death, fills it, and returns its
 * position (or {@code null} if no spot was free).
 *
 * <p>Only blocks that are <em>replaceable</em> (air, snow, tall grass and
 * similar) can be displaced, so we never clobber a player's placed block.
 */
public final class GravePlacer {

    /** How many blocks we probe upward from the death column. */
    private static final int SEARCH_UP = 8;

    private GravePlacer() {}

    public static BlockPos tryPlace(ServerPlayer player, ServerLevel level, List<ItemStack> contents, int xp) {
        // Clamping keeps the start one block inside the build limits, so a death below the floor
        // still gets a column to probe: with a minimum Y of -64, a death at y=-80 starts at -63.
        BlockPos start = clampToWorld(level, player.blockPosition());

        // Probes nine heights, dy 0 through 8, and takes the lowest one that works.
        for (int dy = 0; dy <= SEARCH_UP; dy++) {
            BlockPos pos = start.above(dy);
            // Nothing can be placed above build height, so higher probes are pointless.
            if (pos.getY() > level.getMaxY()) {
                break;
            }
            if (!level.getBlockState(pos).canBeReplaced()) {
                continue;
            }

            BlockState state = ModBlocks.GRAVE.defaultBlockState()
                    .setValue(GraveBlock.FACING, player.getDirection().getOpposite());
            // A false result means the block was not changed; the loop simply tries the next
            // height.
            if (level.setBlockAndUpdate(pos, state)) {
                if (level.getBlockEntity(pos) instanceof GraveBlockEntity grave) {
                    grave.fill(player.getUUID(), player.getName().getString(), contents, xp, level.getGameTime());
                    return pos;
                }
                // Placed a block but no (or the wrong) block entity — roll it back and keep looking.
                level.removeBlock(pos, false);
            }
        }
        // Every probed height was occupied or failed; callers must handle null.
        return null;
    }

    private static BlockPos clampToWorld(ServerLevel level, BlockPos pos) {
        int y = Math.clamp(pos.getY(), level.getMinY() + 1, level.getMaxY() - 1);
        return new BlockPos(pos.getX(), y, pos.getZ());
    }
}
