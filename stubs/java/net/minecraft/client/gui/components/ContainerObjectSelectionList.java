// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/** A scrolling list of rows, each with its own height; every row is drawn (no clipping). */
public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractWidget {
    protected final Minecraft minecraft;
    protected boolean centerListVertically = true;
    private final List<E> entries = new ArrayList<>();
    private double scrollAmount;

    /**
     * itemHeight is ignored here. Each row's height comes only from addEntry.
     */
    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.minecraft = minecraft;
    }

    protected void addEntry(E entry, int height) {
        entry.height = height;
        entries.add(entry);
    }

    public List<E> children() {
        return entries;
    }

    public int getRowWidth() {
        return 220;
    }

    private int contentHeight() {
        return entries.stream().mapToInt(entry -> entry.height).sum();
    }

    public double scrollAmount() {
        return scrollAmount;
    }

    public void setScrollAmount(double amount) {
        scrollAmount = Math.clamp(amount, 0.0D, Math.max(0, contentHeight() - height));
    }

    public void updateSizeAndPosition(int width, int height, int x, int y) {
        this.width = width;
        this.height = height;
        setPosition(x, y);
        setScrollAmount(scrollAmount);
    }

    protected void extractListBackground(GuiGraphicsExtractor graphics) {
        graphics.fill(getX(), getY(), getX() + width, getY() + height, 0x80000000);
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractListBackground(graphics);
        int total = contentHeight();
        int top = centerListVertically && total < height ? getY() + (height - total) / 2 : getY() - (int) scrollAmount;
        for (E entry : List.copyOf(entries)) {
            entry.top = top;
            // hovered is always false here, whatever the mouse position. The real list passes
            // whether the mouse is over the row.
            entry.extractContent(graphics, mouseX, mouseY, false, partialTick);
            top += entry.height;
        }
    }

    public abstract static class Entry<E extends Entry<E>> {
        int top;
        int height;

        public int getContentY() {
            return top;
        }

        public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered,
                                            float partialTick);

        public abstract List<? extends GuiEventListener> children();

        public abstract List<? extends NarratableEntry> narratables();
    }
}
