// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** Drawn as [label]. */
public class Button extends AbstractWidget {
    private final OnPress action;

    protected Button(int x, int y, int width, int height, Component message, OnPress action) {
        super(x, y, width, height, message);
        this.action = action;
    }

    public static Builder builder(Component message, OnPress action) {
        return new Builder(message, action);
    }

    @Override
    protected void onPress() {
        action.onPress(this);
    }

    @Override
    protected String label() {
        // The bracketed text stands in for drawing; the game's Button renders a sprite background
        // with its message on top.
        return "[" + getMessage().getString() + "]";
    }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress action;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(Component message, OnPress action) {
            this.message = message;
            this.action = action;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            return size(width, height);
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() {
            return new Button(x, y, width, height, message, action);
        }
    }
}
