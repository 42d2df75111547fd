/*
 * Builds a vertically scrolling list where each row is centred at a fixed 310-pixel width on the
 * owning screen. Callers add rows one at a time. Controls get a fixed 24-pixel row, and wrapped
 * text rows take their height from the text widget. Each row keeps a reference to the screen and
 * reads its width again on every frame, so rows stay centred after the screen is resized.
 */
package com.ixsano.keepsake.client.widget;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.MultiLineTextWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * A scrolling, full-width list used for config and help screens.
 *
 * Entries are ordinary list rows: single controls, or multi-line text labels and notes.
 */
public class OptionRowList extends ContainerObjectSelectionList<OptionRowList.Row> {
    public static final int ROW_WIDTH = 310;
    /**
     * Row width plus 34 pixels of margin, which is 344.
     */
    public static final int PANEL_WIDTH = ROW_WIDTH + 34;
    private static final int CONTROL_ROW_HEIGHT = 24;
    private static final int TEXT_ROW_PADDING = 6;
    private final Screen screen;

    public OptionRowList(Minecraft minecraft, Screen screen, HeaderAndFooterLayout layout) {
        super(minecraft, screen.width, layout.getContentHeight(), layout.getHeaderHeight(), CONTROL_ROW_HEIGHT);
        // Turns off vertical centering of short lists so rows start just below the header.
        this.centerListVertically = false;
        this.screen = screen;
    }

    /**
     * Forces the widget to the row width and returns the same widget, so the caller can keep a
     * handle to read or update it later.
     */
    public <T extends AbstractWidget> T addControl(T widget) {
        widget.setWidth(ROW_WIDTH);
        addEntry(new ControlRow(widget, this.screen), CONTROL_ROW_HEIGHT);
        return widget;
    }

    public void addLabel(Component text) {
        addText(text);
    }

    public void addNote(Component text) {
        addText(text);
    }

    private void addText(Component text) {
        MultiLineTextWidget widget = new MultiLineTextWidget(text, this.minecraft.font).setMaxWidth(ROW_WIDTH);
        // Row height follows the wrapped text, so a widget 18 pixels tall gets a 24-pixel row with
        // 6 pixels of gap below it.
        addEntry(new LabelRow(widget, this.screen), widget.getHeight() + TEXT_ROW_PADDING);
    }

    @Override
    public int getRowWidth() {
        // Matches ROW_WIDTH so the list's own row bounds line up with where the rows draw their
        // content.
        return ROW_WIDTH;
    }

    @Override
    protected void extractListBackground(GuiGraphicsExtractor graphics) {
        // No list background is drawn.
    }

    public abstract static class Row extends ContainerObjectSelectionList.Entry<Row> {}

    private static class ControlRow extends Row {
        private final AbstractWidget widget;
        private final Screen screen;

        ControlRow(AbstractWidget widget, Screen screen) {
            this.widget = widget;
            this.screen = screen;
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
            // Position is recomputed each frame: on a 400-wide screen x is 200 - 155 = 45, and y
            // follows the scrolled row.
            this.widget.setPosition(this.screen.width / 2 - ROW_WIDTH / 2, getContentY());
            this.widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }

        @Override
        public List<? extends GuiEventListener> children() {
            return List.of(this.widget);
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            return List.of(this.widget);
        }
    }

    private static class LabelRow extends Row {
        private final MultiLineTextWidget label;
        private final Screen screen;

        LabelRow(MultiLineTextWidget label, Screen screen) {
            this.label = label;
            this.screen = screen;
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
            this.label.setPosition(this.screen.width / 2 - ROW_WIDTH / 2, getContentY());
            this.label.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }

        @Override
        public List<? extends GuiEventListener> children() {
            // Returning no children keeps the text out of focus and click handling, so it is only
            // drawn.
            return List.of();
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            return List.of();
        }
    }
}
