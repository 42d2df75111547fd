// Stand-in for Brigadier, written from this project's callers.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

/** How far parsing got: the last matched node, and the node and position of the word being typed. */
public record ParseResults<S>(CommandContext<S> context, StringReader reader, CommandNode<S> node,
        CommandNode<S> parent, int start, CommandSyntaxException error) {
}
