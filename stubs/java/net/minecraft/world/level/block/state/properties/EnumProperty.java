// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public final class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final List<T> values;

    public EnumProperty(String name, List<T> values) {
        super(name);
        this.values = values;
    }

    @Override
    public List<T> getPossibleValues() {
        return values;
    }
}
