/*
 * Shared mod id, display name and the single SLF4J logger, named by MOD_NAME, used across the mod.
 */
package com.ixsano.keepsake;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {
    public static final String MOD_ID = "keepsake";
    public static final String MOD_NAME = "Keepsake";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);
}
