// Stand-in for Brigadier, written from this project's callers.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message, String input, int cursor) {
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The message, and when known the input up to the error: {@code ...put<--[HERE]}. */
    @Override
    public String getMessage() {
        if (input == null) {
            return message.getString();
        }
        return message.getString() + " at position " + cursor + ": "
                + (cursor > 10 ? "..." + input.substring(cursor - 10, cursor) : input.substring(0, cursor)) + "<--[HERE]";
    }

    public String getInput() {
        return input;
    }

    public int getCursor() {
        return cursor;
    }
}
