// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.world.phys;

public record Vec3(double x, double y, double z) {
}
