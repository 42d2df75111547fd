// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.layouts.LayoutElement;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/** Draws itself as one text line, {@link #label()}, marked "(inactive)" when not active. */
public abstract class AbstractWidget implements LayoutElement, GuiEventListener, NarratableEntry {
    private int x;
    private int y;
    protected int width;
    protected int height;
    private Component message;
    public boolean active = true;
    public boolean visible = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** What a click does: presses a button, cycles a cycle button; ignored while inactive or hidden. */
    public final void press() {
        if (active && visible) {
            onPress();
        }
    }

    protected void onPress() {}

    protected String label() {
        return message.getString();
    }

    /**
     * The mouse arguments are ignored, and hovering is never tracked, unlike the real widget.
     */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (visible) {
            extractWidgetRenderState(graphics, mouseX, mouseY, partialTick);
        }
    }

    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Text is drawn at the widget's y, so widgets sharing a y come out joined on one recorded
        // line.
        graphics.text(Minecraft.getInstance().font, active ? label() : label() + " (inactive)", x, y, -1);
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        visitor.accept(this);
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    /** Tooltips show on hover, which the stand-in never draws. */
    public void setTooltip(Tooltip tooltip) {
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public void setX(int x) {
        this.x = x;
    }

    @Override
    public void setY(int y) {
        this.y = y;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
