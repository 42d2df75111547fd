/*
 * Carries a whole configuration as one JSON string from client to server. The "apply_config"
 * identifier in the mod's namespace routes it to its handler.
 */
package com.ixsano.keepsake.network;

import com.ixsano.keepsake.Constants;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** C2S: a client (admin) asks the server to replace the active configuration. */
public record ApplyConfigPayload(String json) implements CustomPacketPayload {

    public static final Type<ApplyConfigPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath(Constants.MOD_ID, "apply_config"));

    /**
     * Encodes only the json field as a UTF-8 string. Decoding rebuilds the record through its
     * canonical constructor.
     */
    public static final StreamCodec<FriendlyByteBuf, ApplyConfigPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, ApplyConfigPayload::json,
                    ApplyConfigPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
