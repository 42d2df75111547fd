// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.Map;

/** The world's game rules (one object the server shares between its levels). */
public class GameRules {
    public static final Rule<Boolean> KEEP_INVENTORY = new Rule<>("keepInventory", false);

    private final Map<Rule<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(Rule<T> rule) {
        return (T) values.getOrDefault(rule, rule.defaultValue());
    }

    public <T> void set(Rule<T> rule, T value) {
        values.put(rule, value);
    }

    public record Rule<T>(String name, T defaultValue) {
    }
}
