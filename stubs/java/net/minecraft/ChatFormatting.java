// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft;

/** Colors, and BOLD. */
public enum ChatFormatting {
    DARK_GRAY, GRAY, GREEN, RED, GOLD, YELLOW, WHITE, BOLD
}
