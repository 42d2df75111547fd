// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.world.effect;

/** A status effect kind; registered in BuiltInRegistries.MOB_EFFECT. */
public class MobEffect {
}
