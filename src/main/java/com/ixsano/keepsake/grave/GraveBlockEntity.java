package com.ixsano.keepsake.grave;

import com.ixsano.keepsake.registry.ModBlocks;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/** What a grave holds: its owner, the lost stacks and the lost XP. */
public class GraveBlockEntity extends BlockEntity {
    private @Nullable UUID ownerId;
    private String ownerName = "";
    private final List<ItemStack> contents = new ArrayList<>();
    private int xp;

    public GraveBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.GRAVE_BLOCK_ENTITY, pos, state);
    }

    /** Stores the grave's contents; {@code gameTime} is when it was placed, which nothing reads yet. */
    public void fill(UUID ownerId, String ownerName, List<ItemStack> contents, int xp, long gameTime) {
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.contents.clear();
        this.contents.addAll(contents);
        this.xp = xp;
        setChanged();
    }

    public @Nullable UUID ownerId() {
        return ownerId;
    }

    public String ownerName() {
        return ownerName;
    }

    public List<ItemStack> contents() {
        return contents;
    }

    public int xp() {
        return xp;
    }
}
