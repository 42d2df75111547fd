// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public abstract class Player extends LivingEntity {
    public int experienceLevel;
    public float experienceProgress;
    public int totalExperience;
    private final String name;
    private final Inventory inventory = new Inventory();
    private boolean spectator;
    private Optional<GlobalPos> lastDeathLocation = Optional.empty();

    /** The UUID is the offline one for the name, so a respawned player keeps it. */
    protected Player(Level level, String name) {
        super(level);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    public Optional<GlobalPos> getLastDeathLocation() {
        return lastDeathLocation;
    }

    public void setLastDeathLocation(Optional<GlobalPos> location) {
        lastDeathLocation = location;
    }

    /** Points to go from experienceLevel to the next: 2L+7 below 15, 5L-38 up to 29, 9L-158 from 30. */
    public int getXpNeededForNextLevel() {
        int l = experienceLevel;
        return l >= 30 ? 9 * l - 158 : l >= 15 ? 5 * l - 38 : 2 * l + 7;
    }

    /** Adds points (negative amounts only empty the current level's progress) and levels up. */
    public void giveExperiencePoints(int points) {
        totalExperience = Math.max(0, totalExperience + points);
        int into = Math.max(0, Math.round(experienceProgress * getXpNeededForNextLevel()) + points);
        while (into >= getXpNeededForNextLevel()) {
            into -= getXpNeededForNextLevel();
            experienceLevel++;
        }
        experienceProgress = (float) into / getXpNeededForNextLevel();
    }

    /** Drops the stack as an ItemEntity at the player's position. */
    public @Nullable ItemEntity drop(ItemStack stack, boolean dropAround, boolean includeName) {
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity entity = new ItemEntity(level(), position().x(), position().y(), position().z(), stack);
        level().addFreshEntity(entity);
        return entity;
    }

    /** Every non-empty slot drops and is emptied; Curse of Vanishing stacks are destroyed instead. */
    @Override
    protected void dropEquipment(ServerLevel level) {
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            inventory.setItem(slot, ItemStack.EMPTY);
            if (!EnchantmentHelper.has(stack, EnchantmentEffectComponents.PREVENT_EQUIPMENT_DROP)) {
                drop(stack, true, false);
            }
        }
    }

    /** As the game: 7 points per level, at most 100, as orbs. */
    @Override
    protected void dropExperience(ServerLevel level) {
        int points = Math.min(experienceLevel * 7, 100);
        if (points > 0) {
            ExperienceOrb.award(level, position(), points);
        }
    }
}
