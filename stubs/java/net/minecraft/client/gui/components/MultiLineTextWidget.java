// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** Word-wraps its text to the max width; one text line per wrapped line. */
public class MultiLineTextWidget extends AbstractWidget {
    private final Font font;
    private int maxWidth = Integer.MAX_VALUE;
    private boolean centered;

    public MultiLineTextWidget(Component message, Font font) {
        super(0, 0, 0, 0, message);
        this.font = font;
    }

    public MultiLineTextWidget setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public MultiLineTextWidget setCentered(boolean centered) {
        this.centered = centered;
        return this;
    }

    private List<String> lines() {
        // Wraps again on every call, where the game's widget caches the split lines.
        return font.split(getMessage(), maxWidth);
    }

    @Override
    public int getWidth() {
        return lines().stream().mapToInt(font::width).max().orElse(0);
    }

    @Override
    public int getHeight() {
        return lines().size() * font.lineHeight;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int width = getWidth();
        int y = getY();
        for (String line : lines()) {
            graphics.text(font, line, centered ? getX() + (width - font.width(line)) / 2 : getX(), y, -1);
            y += font.lineHeight;
        }
    }
}
