package com.ixsano.keepsake.config;

/** What happens to items that are not kept on death. */
public enum LostItemMode {
	/** Drop on the ground, like vanilla. */
	SCATTER,
	/** Store them in a grave. */
	GRAVE,
	/** Delete them. */
	VOID
}
