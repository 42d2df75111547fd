package com.ixsano.keepsake.client.widget;

import java.util.function.IntConsumer;
import java.util.function.IntFunction;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

/**
 * A slider for whole numbers. {@link AbstractSliderButton} stores its value as a
 * normalized double rather than an integer, so this rebases the track onto the
 * min/max range and rounds to the nearest whole number when the value is applied.
 */
public class IntSlider extends AbstractSliderButton {
    private final Component label;
    private final int min;
    private final int max;
    private final IntFunction<String> valueText;
    private final IntConsumer onChange;

    public IntSlider(Component label, int min, int max, int initial,
                     IntFunction<String> valueText, IntConsumer onChange) {
        super(0, 0, OptionRowList.ROW_WIDTH, 20, label, toSlider(initial, min, max));
        this.label = label;
        this.min = min;
        this.max = max;
        this.valueText = valueText;
        this.onChange = onChange;
        // Runs after the fields are assigned because updateMessage reads label and valueText;
        // before this the button shows only the bare label.
        updateMessage();
    }

    /** Integer percentage, e.g. {@code 75%}. */
    public static IntSlider percent(Component label, int initial, IntConsumer onChange) {
        return new IntSlider(label, 0, 100, initial, value -> value + "%", onChange);
    }

    /** Server ticks, with a seconds readout (20 ticks per second). */
    public static IntSlider ticks(Component label, int max, int initial, IntConsumer onChange) {
        // A value of 0 reads "off"; for example 30 reads "30 ticks (1.5s)".
        return new IntSlider(label, 0, max, initial, value -> value == 0
                ? "off"
                : value + " ticks (" + String.format("%.1f", value / 20.0D) + "s)", onChange);
    }

    public int intValue() {
        // Maps the normalized track position back into min..max, rounding to the nearest whole
        // number. For example, with 0..100 a position of 0.754 gives 75.
        return this.min + (int) Math.round(this.value * (this.max - this.min));
    }

    @Override
    protected void updateMessage() {
        setMessage(Component.empty().append(this.label).append(": " + this.valueText.apply(intValue())));
    }

    @Override
    protected void applyValue() {
        this.onChange.accept(intValue());
    }

    private static double toSlider(int value, int min, int max) {
        // An empty or inverted range pins the handle at the left end and avoids dividing by zero
        // or a negative span.
        if (max <= min) return 0.0D;
        // An initial value outside the range is clamped, so 150 on a 0..100 slider starts at the
        // right end.
        return Math.clamp((value - min) / (double) (max - min), 0.0D, 1.0D);
    }
}
