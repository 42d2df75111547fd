package com.ixsano.keepsake.platform;

import com.ixsano.keepsake.Constants;
import com.ixsano.keepsake.platform.services.IPlatformHelper;

import java.util.ServiceLoader;

/** Finds the loader's implementations of the platform services through {@link ServiceLoader}. */
public class Services {

    public static final IPlatformHelper PLATFORM = load(IPlatformHelper.class);

    public static <T> T load(Class<T> type) {
        // Each loader module ships one implementation in META-INF/services.
        T service = ServiceLoader.load(type).findFirst()
                .orElseThrow(() -> new IllegalStateException("No service for " + type.getName()));
        Constants.LOG.debug("Loaded {} for service {}", service, type);
        return service;
    }
}
