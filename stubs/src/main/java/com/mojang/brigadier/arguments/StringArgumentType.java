// Stand-in for Brigadier's StringArgumentType (single words only).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Unlike Brigadier's class, this stub offers only word(), with no string() or greedyString().
 */
public class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {
    }

    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String token) throws CommandSyntaxException {
        // Brigadier parses from a StringReader; here a whole token is checked, against the same
        // character set as Brigadier's unquoted strings.
        if (!token.matches("[0-9A-Za-z_\\-.+]+")) {
            throw new CommandSyntaxException("Expected string");
        }
        return token;
    }
}
