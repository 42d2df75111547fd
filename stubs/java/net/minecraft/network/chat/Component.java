// Stand-in for the game (net.minecraft), written from this project's callers.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;

import org.jspecify.annotations.Nullable;

/** Chat text: a literal or a translation key with arguments, a color, bold, appended siblings. Immutable. */
public final class Component {
    private static @Nullable Map<String, String> lang;

    private final @Nullable String text;
    private final @Nullable String key;
    private final Object[] args;
    private final @Nullable ChatFormatting color;
    private final boolean bold;
    private final List<Component> siblings;

    private Component(@Nullable String text, @Nullable String key, Object[] args, @Nullable ChatFormatting color,
                      boolean bold, List<Component> siblings) {
        this.text = text;
        this.key = key;
        this.args = args;
        this.color = color;
        this.bold = bold;
        this.siblings = siblings;
    }

    public static Component literal(String text) {
        return new Component(text, null, new Object[0], null, false, List.of());
    }

    public static Component empty() {
        return literal("");
    }

    public static Component translatable(String key, Object... args) {
        return new Component(null, key, args.clone(), null, false, List.of());
    }

    public Component copy() {
        // Returns this same instance, whereas the game's copy makes a new mutable component.
        return this;
    }

    public Component withStyle(ChatFormatting format) {
        boolean isBold = format == ChatFormatting.BOLD;
        // Any format other than BOLD is stored as the color in this stub, so ITALIC or RESET
        // replaces the color, whereas the game applies each format to its own style field.
        return new Component(text, key, args, isBold ? color : format, bold || isBold, siblings);
    }

    public Component append(Component sibling) {
        // Builds a new component and leaves this one unchanged, whereas the game's append adds to
        // the component in place and returns it, so a call whose result is dropped changes nothing
        // here.
        List<Component> next = new ArrayList<>(siblings);
        next.add(sibling);
        return new Component(text, key, args, color, bold, List.copyOf(next));
    }

    public Component append(String sibling) {
        return append(literal(sibling));
    }

    public @Nullable ChatFormatting getColor() {
        return color;
    }

    /** The plain text, translated with every assets/NAMESPACE/lang/en_us.json on the class path. */
    public String getString() {
        StringBuilder out = new StringBuilder(text != null ? text : translate());
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    private String translate() {
        String format = language().get(key);
        Object[] values = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        try {
            return format == null ? key : String.format(format, values);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    private static synchronized Map<String, String> language() {
        if (lang == null) {
            lang = new HashMap<>();
            try {
                for (URL url : Collections.list(Component.class.getClassLoader().getResources("assets"))) {
                    if (url.getProtocol().equals("jar")) {
                        URL jar = ((JarURLConnection) url.openConnection()).getJarFileURL();
                        try (FileSystem fs = FileSystems.newFileSystem(Path.of(jar.toURI()))) {
                            readLang(fs.getPath("/assets"));
                        }
                    } else {
                        readLang(Path.of(url.toURI()));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the language files", e);
            }
        }
        return lang;
    }

    private static void readLang(Path assets) throws Exception {
        try (Stream<Path> namespaces = Files.list(assets)) {
            for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                            .forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Component c && Objects.equals(text, c.text) && Objects.equals(key, c.key)
                && Arrays.equals(args, c.args) && color == c.color && bold == c.bold && siblings.equals(c.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, Arrays.hashCode(args), color, bold, siblings);
    }
}
