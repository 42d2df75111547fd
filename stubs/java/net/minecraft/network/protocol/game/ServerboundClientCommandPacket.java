// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.network.protocol.game;

public class ServerboundClientCommandPacket {
    private final Action action;

    public ServerboundClientCommandPacket(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public enum Action {
        PERFORM_RESPAWN,
        REQUEST_STATS
    }
}
