package com.ixsano.keepsake.client;

import com.ixsano.keepsake.config.KeepsakeConfig;

/**
 * Client-side cache of the live config rules, updated whenever the server pushes a config sync and reset to defaults on disconnect.
 */
public final class ClientConfigCache {
    private ClientConfigCache() {}

    private static KeepsakeConfig.Values values = new KeepsakeConfig.Values();
    /**
     * Stays empty until the first parseable sync and again after clear().
     */
    private static String rawJson = "";
    // True once a config sync arrives from a server that has keepsake installed.
    private static boolean serverHasMod;

    public static void accept(String json) {
        KeepsakeConfig.Values parsed = KeepsakeConfig.parse(json);
        // Unparseable JSON is ignored, leaving the previous values, rawJson and serverHasMod
        // unchanged.
        if (parsed == null) return;
        values = parsed;
        rawJson = json;
        serverHasMod = true;
    }

    public static void clear() {
        values = new KeepsakeConfig.Values();
        rawJson = "";
        serverHasMod = false;
    }

    public static KeepsakeConfig.Values values() {
        return values;
    }

    public static String rawJson() {
        return rawJson;
    }

    public static boolean serverHasMod() {
        return serverHasMod;
    }

    public static boolean instantRespawn() {
        // Always false without the mod on the server, whatever the defaults say.
        return serverHasMod && values.enabled && values.respawn.instantRespawn;
    }

    public static int respawnDelayTicks() {
        // Negative delays clamp to 0; without the mod on the server the delay is always 0.
        return serverHasMod ? Math.max(0, values.respawn.respawnDelayTicks) : 0;
    }
}
