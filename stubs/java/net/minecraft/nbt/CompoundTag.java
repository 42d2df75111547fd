// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.nbt;

import java.util.HashMap;

/** Saved data: values by name. */
public class CompoundTag extends HashMap<String, Object> {
}
