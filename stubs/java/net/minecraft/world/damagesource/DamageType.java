// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.world.damagesource;

/** A kind of damage; msgId names its death message "death.attack.<msgId>". */
public record DamageType(String msgId) {
}
