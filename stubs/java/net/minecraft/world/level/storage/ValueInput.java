// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;

/** Reads back what a ValueOutput wrote into a tag; a missing name gives the fallback. */
public record ValueInput(CompoundTag tag) {
    @SuppressWarnings("unchecked")
    public <T> Optional<T> read(String key, Codec<T> codec) {
        return Optional.ofNullable((T) tag.get(key));
    }

    public String getStringOr(String key, String fallback) {
        return (String) tag.getOrDefault(key, fallback);
    }

    public int getIntOr(String key, int fallback) {
        return (Integer) tag.getOrDefault(key, fallback);
    }
}
