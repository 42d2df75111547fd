package com.ixsano.keepsake.platform.services;

/** What the shared code needs to know about the loader it runs on. */
public interface IPlatformHelper {

    /** The name of the loader, e.g. "Fabric". */
    String getPlatformName();

    /** "development" or "production". */
    String getEnvironmentName();
}
