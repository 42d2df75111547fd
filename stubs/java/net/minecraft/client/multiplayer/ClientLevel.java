// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jspecify.annotations.Nullable;

/**
 * The client's view of a server level: it shares that level's blocks and time, and keeps its own block
 * entities, made from the update packets the server sends (on joining, one for each block entity).
 */
public class ClientLevel extends Level {
    public ClientLevel(ServerLevel level) {
        super(level);
        for (BlockPos pos : level.blockEntityPositions()) {
            handleBlockUpdate(pos, level.getBlockEntity(pos).getUpdatePacket());
        }
    }

    /** A block was set on the server: a fresh block entity loaded from the packet's tag, or none. */
    public void handleBlockUpdate(BlockPos pos, @Nullable Packet<?> packet) {
        if (packet instanceof ClientboundBlockEntityDataPacket data) {
            BlockEntity entity = data.type().create(pos, getBlockState(pos));
            entity.loadCustomOnly(data.tag());
            blockEntities.put(pos, entity);
        } else {
            blockEntities.remove(pos);
        }
    }
}
