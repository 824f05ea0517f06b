// Stand-in for Brigadier's com.mojang.brigadier.Command.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** What a command node runs. */
public interface Command<S> {
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
