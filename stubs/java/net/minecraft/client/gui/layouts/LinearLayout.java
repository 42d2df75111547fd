// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

/** Stacks its children down (vertical) or across (horizontal) with spacing; placing it places them. */
public class LinearLayout implements LayoutElement {
    private final boolean vertical;
    private final List<LayoutElement> children = new ArrayList<>();
    private final Settings settings = new Settings();
    private int spacing;
    private int x;
    private int y;

    private LinearLayout(boolean vertical) {
        this.vertical = vertical;
    }

    public static LinearLayout vertical() {
        return new LinearLayout(true);
    }

    public static LinearLayout horizontal() {
        return new LinearLayout(false);
    }

    public LinearLayout spacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public Settings defaultCellSetting() {
        return settings;
    }

    public <T extends LayoutElement> T addChild(T child) {
        children.add(child);
        return child;
    }

    /**
     * Each setX or setY lays out every child again from scratch; the game's layouts instead shift
     * their children by the distance moved and place them only when arrangeElements is called.
     */
    private void arrange() {
        int width = getWidth();
        int at = vertical ? y : x;
        for (LayoutElement child : children) {
            if (vertical) {
                child.setPosition(settings.centerX ? x + (width - child.getWidth()) / 2 : x, at);
                at += child.getHeight() + spacing;
            } else {
                child.setPosition(at, y);
                at += child.getWidth() + spacing;
            }
        }
    }

    private int size(boolean widths, boolean summed) {
        int sum = 0;
        int max = 0;
        for (LayoutElement child : children) {
            int size = widths ? child.getWidth() : child.getHeight();
            sum += size;
            max = Math.max(max, size);
        }
        return summed ? sum + spacing * Math.max(0, children.size() - 1) : max;
    }

    @Override
    public int getWidth() {
        return size(true, !vertical);
    }

    @Override
    public int getHeight() {
        return size(false, vertical);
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
        arrange();
    }

    @Override
    public void setY(int y) {
        this.y = y;
        arrange();
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        children.forEach(child -> child.visitWidgets(visitor));
    }

    public static class Settings {
        private boolean centerX;

        public Settings alignHorizontallyCenter() {
            centerX = true;
            return this;
        }
    }
}
