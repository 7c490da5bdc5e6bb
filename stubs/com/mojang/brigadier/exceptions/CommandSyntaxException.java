// Stand-in for Brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException: a parse or run error
// with a message and, when known, where in the input it happened ("... at position 9: tim<--[HERE]").
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String rawMessage;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        // Records no stack trace, unlike Brigadier, which does by default.
        super(message, null, false, false);
        this.rawMessage = message;
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        if (input == null || cursor < 0) return rawMessage;
        int c = Math.min(cursor, input.length());
        String before = input.substring(Math.max(0, c - 10), c);
        return rawMessage + " at position " + c + ": " + (c > 10 ? "..." : "") + before + "<--[HERE]";
    }
}
