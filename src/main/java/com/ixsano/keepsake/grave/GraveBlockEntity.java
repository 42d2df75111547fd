/*
 * Holds one grave's owner id and name, its stacks and its XP. fill sets them and marks the entity
 * dirty, while saveAdditional and loadAdditional write and read them under fixed keys. The update
 * tag and packet reuse that same save, so clients receive the same data.
 */
package com.ixsano.keepsake.grave;

import com.ixsano.keepsake.registry.ModBlocks;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * What a grave holds: its owner, the lost stacks and the lost XP. It saves all of it and sends it to
 * clients, whose own copy {@link com.ixsano.keepsake.client.GraveTooltip} reads.
 */
public class GraveBlockEntity extends BlockEntity {
    /**
     * Null until fill runs, or after loading data without an owner key.
     */
    private @Nullable UUID ownerId;
    /**
     * Empty until filled; it is the name GraveBlock puts in its not-owner message.
     */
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
        // The grave's list is refilled in place, so later changes to the caller's list do not
        // reach it; the stack objects themselves are shared.
        this.contents.clear();
        this.contents.addAll(contents);
        this.xp = xp;
        // Marks the entity dirty so the new contents are written when its chunk is saved.
        setChanged();
    }

    public @Nullable UUID ownerId() {
        return ownerId;
    }

    public String ownerName() {
        return ownerName;
    }

    public List<ItemStack> contents() {
        // The live list, not a copy: GraveBlock iterates it while handing stacks out.
        return contents;
    }

    public int xp() {
        return xp;
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // A null owner writes no owner key at all, which loadAdditional reads back as null.
        output.storeNullable("owner", UUIDUtil.CODEC, ownerId);
        output.putString("owner_name", ownerName);
        output.store("contents", ItemStack.CODEC.listOf(), contents);
        output.putInt("xp", xp);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        ownerId = input.read("owner", UUIDUtil.CODEC).orElse(null);
        ownerName = input.getStringOr("owner_name", "");
        contents.clear();
        // Missing contents load as an empty grave.
        contents.addAll(input.read("contents", ItemStack.CODEC.listOf()).orElse(List.of()));
        xp = input.getIntOr("xp", 0);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Only the fields written by saveAdditional, without id or position metadata, go to the
        // client.
        return saveCustomOnly(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries getUpdateTag, so a client's copy holds the same four fields.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
