// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public final class TooltipRenderUtil {
    private TooltipRenderUtil() {}

    public static void extractTooltipBackground(GuiGraphicsExtractor graphics, int x, int y, int width, int height,
                                                @Nullable Identifier style) {
        // Style is ignored; the game draws background and frame sprites.
        graphics.fill(x - 3, y - 3, x + width + 3, y + height + 3, 0xF0100010);
    }
}
