// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.tree.*;

import java.util.HashMap;
import java.util.Map;

/** The command tree: registers, parses and runs commands. */
public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(() -> "Unknown or incomplete command");
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR =
            new SimpleCommandExceptionType(() -> "Expected whitespace to end one argument, but found trailing data");

    private final CommandNode<S> root = new LiteralCommandNode<>("", null, source -> true);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses and runs {@code input}; nodes the source may not use do not exist for it. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        do {
            if (node != root) reader.skip();
            node = parseChild(node, reader, source, arguments);
        } while (reader.canRead(2));
        if (reader.canRead() || node.getCommand() == null) throw UNKNOWN_COMMAND.create();
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** The first child that reads the next word: a literal equal to it, or an argument that parses. */
    private CommandNode<S> parseChild(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        String word = reader.getRemaining().split(" ", -1)[0];
        CommandSyntaxException error = UNKNOWN_COMMAND.create();
        int start = reader.getCursor();
        // Children are tried in insertion order and the first one that parses wins, whereas
        // Brigadier prefers a literal matching the word over its argument siblings.
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode && !child.getName().equals(word) || !child.canUse(source)) continue;
            try {
                Object value = null;
                if (child instanceof ArgumentCommandNode<S, ?> argument) {
                    value = argument.getType().parse(reader);
                } else {
                    reader.setCursor(start + word.length());
                }
                if (reader.canRead() && reader.peek() != ' ') throw EXPECTED_SEPARATOR.create();
                if (value != null) arguments.put(child.getName(), value);
                return child;
            } catch (CommandSyntaxException e) {
                error = e;
                reader.setCursor(start);
            }
        }
        throw error;
    }
}
