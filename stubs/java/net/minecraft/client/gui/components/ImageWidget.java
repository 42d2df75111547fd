// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** Draws its texture only, so it adds no text. */
public class ImageWidget extends AbstractWidget {
    private final Identifier texture;
    private final int textureWidth;
    private final int textureHeight;

    private ImageWidget(int width, int height, Identifier texture, int textureWidth, int textureHeight) {
        super(0, 0, width, height, Component.empty());
        this.texture = texture;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    public static ImageWidget texture(int width, int height, Identifier texture, int textureWidth, int textureHeight) {
        return new ImageWidget(width, height, texture, textureWidth, textureHeight);
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The call matches the game's, but this stub's graphics ignores blit, so an image adds
        // nothing to the recorded text.
        graphics.blit(RenderPipelines.GUI_TEXTURED, texture, getX(), getY(), 0, 0, width, height, textureWidth, textureHeight);
    }
}
