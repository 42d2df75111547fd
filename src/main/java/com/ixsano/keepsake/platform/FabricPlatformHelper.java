/*
 * Reports the loader name as a fixed string and derives the environment name from whether Fabric
 * Loader runs in a development environment.
 */
package com.ixsano.keepsake.platform;

import com.ixsano.keepsake.platform.services.IPlatformHelper;

import net.fabricmc.loader.api.FabricLoader;

/** The platform services on Fabric. */
public class FabricPlatformHelper implements IPlatformHelper {

    @Override
    public String getPlatformName() {
        return "Fabric";
    }

    @Override
    public String getEnvironmentName() {
        return FabricLoader.getInstance().isDevelopmentEnvironment() ? "development" : "production";
    }
}
