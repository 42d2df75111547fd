// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {}
