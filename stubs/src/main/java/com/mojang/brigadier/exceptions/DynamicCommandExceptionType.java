// Stand-in for Brigadier's com.mojang.brigadier.exceptions.DynamicCommandExceptionType.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

import java.util.function.Function;

/** A command error whose message is built from one argument. */
public record DynamicCommandExceptionType(Function<Object, Message> function) {
    public CommandSyntaxException create(Object arg) { return new CommandSyntaxException(function.apply(arg)); }

    public CommandSyntaxException createWithContext(StringReader reader, Object arg) { return create(arg); }
}
