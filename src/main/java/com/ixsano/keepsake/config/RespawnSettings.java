package com.ixsano.keepsake.config;

import java.util.ArrayList;
import java.util.List;

/** Respawn behaviour tuning. */
public final class RespawnSettings {

	/** Respawn immediately, skipping the death screen. */
	public boolean instantRespawn = false;
	/** Ticks between death and respawn. */
	public int respawnDelayTicks = 0;

	/**
	 * Load clamps respawnDelayTicks and invulnerabilityTicks to at least 0.
	 */
	public RespawnPointMode respawnPoint = RespawnPointMode.DEFAULT;

	/** Ticks of invulnerability after respawning. */
	public int invulnerabilityTicks = 60;

	/** Effect ids to apply after respawning. */
	public List<String> respawnEffects = new ArrayList<>();

	/**
	 * Returns a new instance each call, so presets can change it independently.
	 */
	public static RespawnSettings defaults() {
		return new RespawnSettings();
	}

}
