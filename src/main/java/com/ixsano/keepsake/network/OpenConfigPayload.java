/*
 * Server-to-client request to open the configuration screen. needsCheats is the flag
 * KeepsakeNetworking.requestConfigScreen hands to openScreenSender, and the "open_config"
 * identifier routes it on the client.
 */
package com.ixsano.keepsake.network;

import com.ixsano.keepsake.Constants;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** S2C: open the <em>server</em> configuration screen on the receiving client. */
public record OpenConfigPayload(boolean needsCheats) implements CustomPacketPayload {

    public static final Type<OpenConfigPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath(Constants.MOD_ID, "open_config"));

    /**
     * BOOL writes the flag as a single value. Decoding passes it straight to the record
     * constructor.
     */
    public static final StreamCodec<FriendlyByteBuf, OpenConfigPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, OpenConfigPayload::needsCheats,
                    OpenConfigPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
