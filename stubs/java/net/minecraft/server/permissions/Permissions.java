// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.server.permissions;

/** A permission level: 0 everyone, 2 gamemasters (commands that change the game), 4 owners. */
public record Permissions(int level) {
    public static final int COMMANDS_GAMEMASTER = 2;
    public static final Permissions NONE = new Permissions(0);
    public static final Permissions OWNER = new Permissions(4);

    public boolean hasPermission(int required) {
        return level >= required;
    }
}
