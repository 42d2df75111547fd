package com.ixsano.keepsake.config;

/** How the death chat message is produced. */
public enum DeathMessageMode {
	/** Use vanilla's death message untouched. */
	VANILLA,
	/** Suppress the death message entirely. */
	SUPPRESS,
	/** Replace with {@code customDeathMessage}. */
	CUSTOM
}
