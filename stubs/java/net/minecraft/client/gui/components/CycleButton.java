// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

/** Drawn as [label: value]; a press moves to the next value (wrapping) and calls back. */
public class CycleButton<T> extends AbstractWidget {
    private final Component label;
    private final Function<T, Component> valueText;
    private final List<T> values;
    private final OnValueChange<T> onChange;
    private T value;

    private CycleButton(int x, int y, int width, int height, Component label, Function<T, Component> valueText,
                        List<T> values, T value, OnValueChange<T> onChange) {
        super(x, y, width, height, label);
        this.label = label;
        this.valueText = valueText;
        this.values = values;
        this.value = value;
        this.onChange = onChange;
        updateMessage();
    }

    public static <T> Builder<T> builder(Function<T, Component> valueText, T initial) {
        return new Builder<>(valueText, initial);
    }

    public T getValue() {
        return value;
    }

    @Override
    protected void onPress() {
        // Always steps forward, wrapping to the first value; the game's CycleButton steps backward
        // instead when Shift is held.
        value = values.get((values.indexOf(value) + 1) % values.size());
        updateMessage();
        onChange.onValueChange(this, value);
    }

    private void updateMessage() {
        setMessage(Component.literal(label.getString() + ": " + valueText.apply(value).getString()));
    }

    @Override
    protected String label() {
        return "[" + getMessage().getString() + "]";
    }

    @FunctionalInterface
    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final Function<T, Component> valueText;
        private final T initial;
        private List<T> values = List.of();

        private Builder(Function<T, Component> valueText, T initial) {
            this.valueText = valueText;
            this.initial = initial;
        }

        public Builder<T> withValues(List<T> values) {
            this.values = List.copyOf(values);
            return this;
        }

        public CycleButton<T> create(int x, int y, int width, int height, Component label, OnValueChange<T> onChange) {
            return new CycleButton<>(x, y, width, height, label, valueText, values, initial, onChange);
        }
    }
}
