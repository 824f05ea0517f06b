// Stand-in for Brigadier's com.mojang.brigadier.context.CommandContext.
package com.mojang.brigadier.context;

import java.util.Map;

/** A running command's source and arguments. */
public record CommandContext<S>(S source, Map<String, Object> arguments) {
    public S getSource() { return source; }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) { return (V) arguments.get(name); }
}
