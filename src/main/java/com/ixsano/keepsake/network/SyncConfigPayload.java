/*
 * Server-to-client copy of the active configuration as JSON, the string that KeepsakeNetworking
 * passes to configSender from KeepsakeConfig.toJson.
 */
package com.ixsano.keepsake.network;

import com.ixsano.keepsake.Constants;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Server→client: the active world configuration, as JSON. */
public record SyncConfigPayload(String json) implements CustomPacketPayload {

    public static final Type<SyncConfigPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath(Constants.MOD_ID, "sync_config"));

    /**
     * The codec writes and reads only the json string as UTF-8. The "sync_config" identifier keeps
     * it apart from the other payloads.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncConfigPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, SyncConfigPayload::json,
                    SyncConfigPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
