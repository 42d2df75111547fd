// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;

import org.jspecify.annotations.Nullable;

/** Writes values into a tag by name. */
public record ValueOutput(CompoundTag tag) {
    public <T> void store(String key, Codec<T> codec, T value) {
        tag.put(key, value);
    }

    public <T> void storeNullable(String key, Codec<T> codec, @Nullable T value) {
        if (value != null) {
            store(key, codec, value);
        }
    }

    public void putString(String key, String value) {
        tag.put(key, value);
    }

    public void putInt(String key, int value) {
        tag.put(key, value);
    }
}
