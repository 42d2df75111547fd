// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.UUID;

public final class UUIDUtil {
    public static final Codec<UUID> CODEC = new Codec<>() {
    };

    private UUIDUtil() {
    }
}
