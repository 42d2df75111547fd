// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    public ClientLevel level;
    public LocalPlayer player;
    public HitResult hitResult;
    private IntegratedServer singleplayerServer;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public void setSingleplayerServer(IntegratedServer server) {
        this.singleplayerServer = server;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued client tasks, then ticks the open screen. */
    public void tick() {
        // Only queued tasks and the open screen advance here. The real client tick also advances
        // the level and the player.
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
        Screen screen = gui.screen();
        if (screen != null) {
            screen.tick();
        }
    }

    /**
     * The server and client tick in turn on the calling thread. The real integrated server ticks
     * on its own thread.
     */
    public static void runTicks(int n) {
        Minecraft minecraft = getInstance();
        for (int i = 0; i < n; i++) {
            if (minecraft.singleplayerServer != null) {
                minecraft.singleplayerServer.tickServer();
            }
            minecraft.tick();
        }
    }

    /** The open screen (title line first), or the HUD when no screen is open, as text lines. */
    public String screenText() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Gui.WIDTH, Gui.HEIGHT);
        Screen screen = gui.screen();
        if (screen == null) {
            gui.extractRenderState(graphics, DeltaTracker.ZERO);
            return graphics.recorded();
        }
        screen.extractBackground(graphics, -1, -1, 0);
        screen.extractRenderState(graphics, -1, -1, 0);
        String body = graphics.recorded();
        return "== " + screen.getTitle().getString() + " ==" + (body.isEmpty() ? "" : "\n" + body);
    }
}
