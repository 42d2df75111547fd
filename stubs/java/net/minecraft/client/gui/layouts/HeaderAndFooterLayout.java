// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

/** Header on top, footer at the bottom, contents between; each part stacks its children centred. */
public class HeaderAndFooterLayout {
    private final Screen screen;
    private final int headerHeight;
    private final int footerHeight;
    private final List<LayoutElement> header = new ArrayList<>();
    private final List<LayoutElement> contents = new ArrayList<>();
    private final List<LayoutElement> footer = new ArrayList<>();

    public HeaderAndFooterLayout(Screen screen, int headerHeight, int footerHeight) {
        this.screen = screen;
        this.headerHeight = headerHeight;
        this.footerHeight = footerHeight;
    }

    public <T extends LayoutElement> T addToHeader(T child) {
        header.add(child);
        return child;
    }

    public <T extends LayoutElement> T addToContents(T child) {
        contents.add(child);
        return child;
    }

    public <T extends LayoutElement> T addToFooter(T child) {
        footer.add(child);
        return child;
    }

    public void removeChildren() {
        header.clear();
        contents.clear();
        footer.clear();
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public int getContentHeight() {
        return screen.height - headerHeight - footerHeight;
    }

    public void arrangeElements() {
        place(header, 0, headerHeight);
        place(contents, headerHeight, getContentHeight());
        place(footer, screen.height - footerHeight, footerHeight);
    }

    /**
     * Here the children of one part are stacked one under another; in the game each part is a
     * frame that aligns every child in the same area, so several children overlap.
     */
    private void place(List<LayoutElement> part, int top, int height) {
        int total = part.stream().mapToInt(LayoutElement::getHeight).sum();
        int y = top + Math.max(0, (height - total) / 2);
        for (LayoutElement child : part) {
            child.setPosition((screen.width - child.getWidth()) / 2, y);
            y += child.getHeight();
        }
    }

    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        for (List<LayoutElement> part : List.of(header, contents, footer)) {
            part.forEach(child -> child.visitWidgets(visitor));
        }
    }
}
