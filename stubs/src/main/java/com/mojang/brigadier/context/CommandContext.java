// Stand-in for Brigadier's com.mojang.brigadier.context.CommandContext.
package com.mojang.brigadier.context;

import java.lang.invoke.MethodType;
import java.util.Map;

/** What a running command sees: its source, the input and the parsed arguments. */
public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Map<String, Object> arguments;

    public CommandContext(S source, String input, Map<String, Object> arguments) {
        this.source = source;
        this.input = input;
        this.arguments = Map.copyOf(arguments);
    }

    public S getSource() {
        return source;
    }

    public String getInput() {
        return input;
    }

    /** The value of argument {@code name}; {@code clazz} may be primitive, e.g. {@code int.class}. */
    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        Object result = arguments.get(name);
        if (result == null) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        if (!MethodType.methodType(clazz).wrap().returnType().isInstance(result)) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as "
                    + result.getClass().getSimpleName() + ", not " + clazz);
        }
        return (V) result;
    }
}
