// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;

/** Holds the open screen and the HUD layers, drawn in order. */
public class Gui {
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;
    public static final Identifier CROSSHAIR = Identifier.withDefaultNamespace("crosshair");

    private final Minecraft minecraft;
    private Screen screen;
    private final List<Identifier> layerIds = new ArrayList<>();
    private final List<BiConsumer<GuiGraphicsExtractor, DeltaTracker>> layers = new ArrayList<>();

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        layerIds.add(CROSSHAIR);
        layers.add((graphics, delta) -> graphics.fill(WIDTH / 2 - 4, HEIGHT / 2, WIDTH / 2 + 5, HEIGHT / 2 + 1, -1));
    }

    public void setScreen(Screen screen) {
        Screen old = this.screen;
        this.screen = screen;
        if (old != null) {
            old.removed();
        }
        if (screen != null) {
            screen.init(minecraft, WIDTH, HEIGHT);
        }
    }

    public Screen screen() {
        return screen;
    }

    /** Adds a HUD layer right after another (at the end if that one is unknown); a known id is moved. */
    public void addLayerAfter(Identifier after, Identifier id, BiConsumer<GuiGraphicsExtractor, DeltaTracker> layer) {
        int old = layerIds.indexOf(id);
        if (old >= 0) {
            layerIds.remove(old);
            layers.remove(old);
        }
        int at = layerIds.indexOf(after) + 1;
        if (at == 0) {
            at = layerIds.size();
        }
        layerIds.add(at, id);
        layers.add(at, layer);
    }

    /** The HUD layer ids, bottom first. */
    public List<Identifier> layers() {
        return List.copyOf(layerIds);
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        for (BiConsumer<GuiGraphicsExtractor, DeltaTracker> layer : List.copyOf(layers)) {
            layer.accept(graphics, delta);
        }
    }
}
