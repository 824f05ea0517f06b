// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The command tree: registers commands, parses a line against the nodes the source may use and runs it. */
public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(() -> "Unknown command");
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT =
            new SimpleCommandExceptionType(() -> "Incorrect argument for command");
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR =
            new SimpleCommandExceptionType(() -> "Expected whitespace to end one argument, but found trailing data");

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Parses and runs {@code input}. Nodes whose requirement the source fails do not exist for it;
     * input left over, or a last node without a command, is a syntax error.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Parse<S> parse = parse(root, new StringReader(input), source, Map.of(), List.of());
        if (parse.reader().canRead()) {
            if (parse.errors().size() == 1) {
                throw parse.errors().getFirst();
            }
            throw (parse.nodes().isEmpty() ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).createWithContext(parse.reader());
        }
        if (parse.nodes().isEmpty() || parse.nodes().getLast().getCommand() == null) {
            throw UNKNOWN_COMMAND.createWithContext(parse.reader());
        }
        return parse.nodes().getLast().getCommand().run(new CommandContext<>(source, input, parse.arguments()));
    }

    /**
     * Tries the children of {@code node} at the reader: the literal equal to the next word, else every
     * argument. The parse that reads the whole line, then the one without errors, wins.
     */
    private Parse<S> parse(CommandNode<S> node, StringReader original, S source, Map<String, Object> arguments,
            List<CommandNode<S>> nodes) {
        String rest = original.getRemaining();
        String word = rest.contains(" ") ? rest.substring(0, rest.indexOf(' ')) : rest;
        boolean literal = node.getChild(word) instanceof LiteralCommandNode;
        List<CommandSyntaxException> errors = new ArrayList<>();
        Parse<S> best = null;
        for (CommandNode<S> child : node.getChildren()) {
            boolean relevant = literal ? child.getName().equals(word) : child instanceof ArgumentCommandNode;
            if (!relevant || !child.canUse(source)) {
                continue;
            }
            StringReader reader = new StringReader(original);
            Map<String, Object> values = new HashMap<>(arguments);
            try {
                if (child instanceof ArgumentCommandNode<S, ?> argument) {
                    values.put(argument.getName(), argument.getType().parse(reader, source));
                } else {
                    reader.setCursor(reader.getCursor() + word.length());
                }
                if (reader.canRead() && reader.peek() != ' ') {
                    throw EXPECTED_SEPARATOR.createWithContext(reader);
                }
            } catch (CommandSyntaxException e) {
                errors.add(e);
                continue;
            }
            List<CommandNode<S>> path = new ArrayList<>(nodes);
            path.add(child);
            Parse<S> result = new Parse<>(values, path, reader, List.of());
            if (reader.canRead(2)) {
                reader.skip();
                result = parse(child, reader, source, values, path);
            }
            if (best == null || result.rank() < best.rank()) {
                best = result;
            }
        }
        return best != null ? best : new Parse<>(arguments, nodes, original, errors);
    }

    /** How far a line parsed: values, matched nodes, the reader where it stopped, and the errors there. */
    private record Parse<S>(Map<String, Object> arguments, List<CommandNode<S>> nodes, StringReader reader,
            List<CommandSyntaxException> errors) {
        int rank() {
            return (reader.canRead() ? 2 : 0) + (errors.isEmpty() ? 0 : 1);
        }
    }
}
