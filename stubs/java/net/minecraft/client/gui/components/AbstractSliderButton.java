// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** Drawn as <message>; value runs from 0 to 1. */
public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    public void setValue(double value) {
        this.value = Math.clamp(value, 0.0D, 1.0D);
        applyValue();
        updateMessage();
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    protected String label() {
        return "<" + getMessage().getString() + ">";
    }
}
