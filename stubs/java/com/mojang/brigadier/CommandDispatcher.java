// Stand-in for Brigadier, written from this project's callers.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new LiteralCommandNode<>("", source -> true, null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        if (parse.error() != null) {
            throw parse.error();
        }
        // Unread input and a node without a command both raise this one message here, whereas
        // Brigadier raises its separate built-in unknown-command and unknown-argument errors.
        if (parse.reader().canRead() || parse.node().getCommand() == null) {
            throw new CommandSyntaxException(new LiteralMessage("Unknown or incomplete command"), input,
                    parse.reader().getCursor());
        }
        return parse.node().getCommand().run(parse.context());
    }

    /** Walks the tree word by word; a child the source may not use counts as absent. */
    public ParseResults<S> parse(String input, S source) {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        CommandNode<S> parent = root;
        int start = 0;
        CommandSyntaxException error = null;
        while (reader.canRead()) {
            if (node != root) {
                reader.skip();
            }
            int at = reader.getCursor();
            CommandNode<S> next = null;
            // Takes the first child that parses, whereas Brigadier tries every usable child and
            // ranks the results.
            for (CommandNode<S> child : node.getChildren()) {
                reader.setCursor(at);
                if (!reader.canRead() || !child.canUse(source)) {
                    continue;
                }
                try {
                    if (child.parse(reader, arguments)) {
                        next = child;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    error = error == null ? e : error;
                }
            }
            parent = node;
            start = at;
            if (next == null) {
                reader.setCursor(at);
                break;
            }
            node = next;
            error = null;
        }
        return new ParseResults<>(new CommandContext<>(source, input, arguments), reader, node, parent, start, error);
    }

    /** Suggests for the last word: its possible nodes that the source may use add to one builder. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        SuggestionsBuilder builder = new SuggestionsBuilder(parse.reader().getString(), parse.start());
        for (CommandNode<S> child : parse.parent().getChildren()) {
            try {
                if (child.canUse(parse.context().getSource())) {
                    child.listSuggestions(parse.context(), builder);
                }
            } catch (CommandSyntaxException ignored) {
                // a provider that cannot suggest adds nothing
            }
        }
        return builder.buildFuture();
    }
}
