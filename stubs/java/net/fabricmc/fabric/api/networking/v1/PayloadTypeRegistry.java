// Stand-in for Fabric API, written from this project's callers.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Codecs by payload id, one registry per direction; a payload travels as its id followed by its body. */
public final class PayloadTypeRegistry {
    /**
     * Fabric API's play registries are typed by a registry-aware buffer; these two are untyped and
     * take FriendlyByteBuf codecs.
     */
    private static final PayloadTypeRegistry CLIENTBOUND = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry SERVERBOUND = new PayloadTypeRegistry();

    private final Map<Identifier, StreamCodec<? super FriendlyByteBuf, ? extends CustomPacketPayload>> codecs = new HashMap<>();

    private PayloadTypeRegistry() {
    }

    public static PayloadTypeRegistry clientboundPlay() {
        return CLIENTBOUND;
    }

    public static PayloadTypeRegistry serverboundPlay() {
        return SERVERBOUND;
    }

    /**
     * Fabric API returns a TypeAndCodec pair from register; this stub returns the type it was
     * given.
     */
    public <T extends CustomPacketPayload> CustomPacketPayload.Type<T> register(CustomPacketPayload.Type<T> type,
                                                                                StreamCodec<? super FriendlyByteBuf, T> codec) {
        if (codecs.putIfAbsent(type.id(), codec) != null) {
            throw new IllegalArgumentException("Payload type already registered: " + type.id());
        }
        return type;
    }

    public boolean has(CustomPacketPayload.Type<?> type) {
        return codecs.containsKey(type.id());
    }

    @SuppressWarnings("unchecked")
    public FriendlyByteBuf encode(CustomPacketPayload payload) {
        Identifier id = payload.type().id();
        var codec = (StreamCodec<? super FriendlyByteBuf, CustomPacketPayload>) codecs.get(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload type not registered: " + id);
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        buffer.writeUtf(id.toString());
        codec.encode(buffer, payload);
        return buffer;
    }

    public CustomPacketPayload decode(FriendlyByteBuf buffer) {
        Identifier id = Identifier.parse(buffer.readUtf());
        var codec = codecs.get(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload type not registered: " + id);
        }
        return codec.decode(buffer);
    }
}
