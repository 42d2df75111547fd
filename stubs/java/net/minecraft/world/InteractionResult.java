// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL
}
