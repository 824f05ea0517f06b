// Stand-in for Brigadier's com.mojang.brigadier.tree.RootCommandNode.
package com.mojang.brigadier.tree;

/** The nameless top of the command tree; its children are the commands. */
public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super(null, source -> true);
    }

    @Override
    public String getName() {
        return "";
    }
}
