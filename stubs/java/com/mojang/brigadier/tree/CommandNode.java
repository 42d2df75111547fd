// Stand-in for Brigadier, written from this project's callers.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

/** A node of the command tree: a literal when it has no argument type. */
public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private final Command<S> command;
    private final SuggestionProvider<S> suggests;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command,
            SuggestionProvider<S> suggests) {
        this.name = name;
        this.type = type;
        this.requirement = requirement;
        this.command = command;
        this.suggests = suggests;
    }

    public String getName() {
        return name;
    }

    public Command<S> getCommand() {
        return command;
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public void addChild(CommandNode<S> node) {
        // A second child with the same name replaces the first here, whereas Brigadier keeps the
        // existing node and merges the new one's command, when set, and its children into it.
        children.put(node.name, node);
    }

    /** Reads this node's word at the cursor; false when it is not this node's. */
    public boolean parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        if (type == null) {
            String rest = reader.getString().substring(reader.getCursor());
            // The cursor moves past the name even when the word does not match, whereas
            // Brigadier's literal node leaves the cursor where it was on a mismatch.
            reader.setCursor(reader.getCursor() + name.length());
            return rest.equals(name) || rest.startsWith(name + " ");
        }
        Object value = type.parse(reader);
        if (reader.canRead() && reader.peek() != ' ') {
            throw new CommandSyntaxException(new LiteralMessage(
                    "Expected whitespace to end one argument, but found trailing data"), reader.getString(), reader.getCursor());
        }
        arguments.put(name, value);
        return true;
    }

    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder)
            throws CommandSyntaxException {
        if (type == null) {
            return (name.startsWith(builder.getRemaining().toLowerCase(Locale.ROOT)) ? builder.suggest(name) : builder)
                    .buildFuture();
        }
        return suggests != null ? suggests.getSuggestions(context, builder) : type.listSuggestions(context, builder);
    }
}
