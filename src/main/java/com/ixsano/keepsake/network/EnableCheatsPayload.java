/*
 * Declares a payload with no fields under the id keepsake:enable_cheats. Its codec is built from
 * the shared INSTANCE, so decoding hands back that one object.
 */
package com.ixsano.keepsake.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record EnableCheatsPayload() implements class_8710 {
    public static final EnableCheatsPayload INSTANCE = new EnableCheatsPayload();
    public static final class_8710.class_9154<EnableCheatsPayload> TYPE = new class_8710.class_9154<>(
        class_2960.method_60655("keepsake", "enable_cheats")
    );
    public static final class_9139<class_2540, EnableCheatsPayload> STREAM_CODEC = class_9139.method_56431(
        INSTANCE
    );

    /**
     * Returns the shared TYPE, so every instance reports the same id.
     */
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
