package com.ixsano.keepsake;

import com.ixsano.keepsake.config.KeepsakeConfig;
import com.ixsano.keepsake.platform.Services;

/**
 * Loader-neutral shared logic for keepsake. {@link #init()} is called from the loader entrypoint and loads the config store.
 */
public class CommonClass {

    public static void init() {
        // The config must load before the log line below, which reads
        // KeepsakeConfig.get().enabled.
        KeepsakeConfig.load();
        Constants.LOG.info("Keepsake ready on {} ({} environment), rules {}",
                Services.PLATFORM.getPlatformName(), Services.PLATFORM.getEnvironmentName(),
                KeepsakeConfig.get().enabled ? "enabled" : "disabled");

        if (System.getProperty("keepsake.mixinSmokeTest") != null) {
            smokeTestMixins();
        }
    }

    /**
     * Developer-only diagnostic: loads the Minecraft classes our mixins target and logs whether each one loaded, so a failing target shows up as a
     * logged error. Only runs when the system property {@code keepsake.mixinSmokeTest} is set.
     */
    private static void smokeTestMixins() {
        String[] targets = {
                "net.minecraft.world.entity.LivingEntity",
                "net.minecraft.server.level.ServerPlayer",
                "net.minecraft.server.network.ServerGamePacketListenerImpl",
                "net.minecraft.client.gui.screens.DeathScreen"
        };
        for (String target : targets) {
            // Catching Throwable rather than Exception keeps a failed class load from ending the
            // loop, so every target gets its own logged result.
            try {
                // Passing true also runs static initializers, so failures there land in the catch
                // as well.
                Class.forName(target, true, CommonClass.class.getClassLoader());
                Constants.LOG.info("[smoke] transformed {}", target);
            } catch (Throwable t) {
                Constants.LOG.error("[smoke] FAILED {}", target, t);
            }
        }
    }
}
