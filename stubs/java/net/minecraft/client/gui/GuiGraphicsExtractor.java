// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** Records the text drawn on it; text drawn at the same y as the text just before joins its line. */
public class GuiGraphicsExtractor {
    private final int width;
    private final int height;
    private final List<String> lines = new ArrayList<>();
    private int lastY = Integer.MIN_VALUE;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {}

    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v,
                     int width, int height, int textureWidth, int textureHeight) {}

    public void text(Font font, Component text, int x, int y, int color) {
        text(font, text.getString(), x, y, color);
    }

    public void text(Font font, String text, int x, int y, int color) {
        if (!lines.isEmpty() && y == lastY) {
            lines.set(lines.size() - 1, lines.getLast() + "  " + text);
        } else {
            lines.add(text);
        }
        lastY = y;
    }

    public String recorded() {
        return String.join("\n", lines);
    }
}
