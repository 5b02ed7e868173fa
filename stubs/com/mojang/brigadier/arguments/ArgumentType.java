// Stand-in for Mojang's brigadier: parses one word of a command line into an argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * Brigadier's own parse reads from a StringReader instead.
     */
    T parse(String word) throws CommandSyntaxException;
}
