package com.ixsano.keepsake.config;

/** Where the player reappears. */
public enum RespawnPointMode {
	/** Vanilla behaviour: bed/respawn anchor, else world spawn. */
	DEFAULT,
	/** Always reappear at world spawn, ignoring beds and anchors. */
	WORLD_SPAWN,
	/** Reappear at the location of death. */
	DEATH_LOCATION
}
