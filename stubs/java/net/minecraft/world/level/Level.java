// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;

import org.jspecify.annotations.Nullable;

/**
 * A dimension: block states (air unless set), block entities, the entities added to it and its game time.
 * A client-side view shares all but the block entities, which it keeps itself.
 */
public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final Storage storage;
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Set<BlockPos> setBlocks = new HashSet<>();

    /** A server-side level; gameRules is usually shared by all of a server's levels. */
    protected Level(ResourceKey<Level> dimension, GameRules gameRules) {
        this.dimension = dimension;
        this.clientSide = false;
        this.storage = new Storage(gameRules);
    }

    /** A client-side view of the given level. */
    protected Level(Level viewOf) {
        this.dimension = viewOf.dimension;
        this.clientSide = true;
        this.storage = viewOf.storage;
    }

    private static ResourceKey<Level> key(String name) {
        return ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace(name));
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILTIN;
    }

    public DamageSources damageSources() {
        return DAMAGE_SOURCES;
    }

    public GameRules getGameRules() {
        return storage.gameRules;
    }

    public long getGameTime() {
        return storage.gameTime;
    }

    /** One tick of game time (the server's tick calls it). */
    public void tickTime() {
        storage.gameTime++;
    }

    public int getMinY() {
        return -64;
    }

    public int getMaxY() {
        return 319;
    }

    public BlockState getBlockState(BlockPos pos) {
        return storage.blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Sets the state (false outside the build height or when nothing changes); an EntityBlock gets its block entity. */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        BlockState old = getBlockState(pos);
        if (pos.getY() < getMinY() || pos.getY() > getMaxY() || old.equals(state)) {
            return false;
        }
        if (state.isAir()) {
            storage.blocks.remove(pos);
        } else {
            storage.blocks.put(pos, state);
        }
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            if (state.getBlock() instanceof EntityBlock block) {
                blockEntities.put(pos, block.newBlockEntity(pos, state));
            }
        }
        setBlocks.add(pos);
        return true;
    }

    public Set<BlockPos> blockEntityPositions() {
        return Set.copyOf(blockEntities.keySet());
    }

    /** The positions whose block was set since the last call. */
    public Set<BlockPos> takeSetBlocks() {
        Set<BlockPos> set = Set.copyOf(setBlocks);
        setBlocks.clear();
        return set;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean addFreshEntity(Entity entity) {
        storage.entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type) {
        return storage.entities.stream().filter(type::isInstance).map(type::cast).toList();
    }

    private static final class Storage {
        final Map<BlockPos, BlockState> blocks = new HashMap<>();
        final List<Entity> entities = new ArrayList<>();
        final GameRules gameRules;
        long gameTime;

        Storage(GameRules gameRules) {
            this.gameRules = gameRules;
        }
    }
}
