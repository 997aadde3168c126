// Stand-in for brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException: a command failed to parse.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
