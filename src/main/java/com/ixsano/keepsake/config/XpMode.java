package com.ixsano.keepsake.config;

/** How much experience a player keeps. */
public enum XpMode {
	KEEP_ALL,
	/**
	 * RuleSet.xpValue supplies the amount for this mode. The defaults use 50.
	 */
	KEEP_PERCENT,
	KEEP_LEVELS,
	KEEP_NONE
}
