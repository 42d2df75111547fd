package com.ixsano.keepsake.config;

/** User-facing presentation tuning. */
public final class UxSettings {

	/** How the death message is shown. */
	public DeathMessageMode deathMessage = DeathMessageMode.VANILLA;

	/** Used when {@link #deathMessage} is {@code CUSTOM}; {@code {player}} substitutes. */
	public String customDeathMessage = "{player} died.";

	/** Whether only the grave's owner may access their grave. */
	public boolean graveOwnerOnly = true;

	/**
	 * Returns a new instance each call. Load restores customDeathMessage if the JSON sets it to
	 * null.
	 */
	public static UxSettings defaults() {
		return new UxSettings();
	}
}
