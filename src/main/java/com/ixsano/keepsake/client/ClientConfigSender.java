package com.ixsano.keepsake.client;

import java.util.function.Consumer;

/**
 * Transport-agnostic bridge from the client settings screen to its loader's networking. The loader sets {@link #sender} on the client to forward the
 * edited JSON to the server.
 */
public final class ClientConfigSender {
    private ClientConfigSender() {}

    /** Sends the edited config JSON to the server. Set by the client loader entrypoint. */
    public static Consumer<String> sender = json -> {};

    /**
     * Until a loader replaces sender, the default consumer silently drops the JSON.
     */
    public static void send(String json) {
        sender.accept(json);
    }
}
