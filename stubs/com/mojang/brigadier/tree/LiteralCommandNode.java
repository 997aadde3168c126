// Stand-in for brigadier's com.mojang.brigadier.tree.LiteralCommandNode: a command-tree node matching one word.
package com.mojang.brigadier.tree;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;

/**
 * Unlike brigadier's node, it holds no redirect, fork or modifier, and all its children are
 * literals.
 */
public class LiteralCommandNode<S> {
    private final Map<String, LiteralCommandNode<S>> children = new LinkedHashMap<>();
    private final String literal;
    private final Predicate<S> requirement;
    private Command<S> command;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        this.literal = literal;
        this.command = command;
        this.requirement = requirement;
    }

    public Command<S> getCommand() { return command; }
    public boolean canUse(S source) { return requirement.test(source); }
    public LiteralCommandNode<S> getChild(String name) { return children.get(name); }

    /** Adds the node, merging it into an existing child of the same name. */
    public void addChild(LiteralCommandNode<S> node) {
        LiteralCommandNode<S> old = children.putIfAbsent(node.literal, node);
        if (old == null) return;
        if (node.command != null) old.command = node.command;
        node.children.values().forEach(old::addChild);
    }
}
