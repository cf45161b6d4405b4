// Stand-in for Minecraft's EntityArgumentType (class_2186) for players: a name, @s or @a.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_2186 implements ArgumentType<String> {
    private class_2186() {
    }

    public static class_2186 method_9308() {
        return new class_2186();
    }

    @Override
    public String parse(String token) throws CommandSyntaxException {
        // Only @s and @a are accepted, with no bracketed options, and a UUID fails the name check,
        // unlike Minecraft, which also takes @p and @r and accepts UUIDs.
        if (token.startsWith("@") && !token.equals("@s") && !token.equals("@a")) {
            throw new CommandSyntaxException("Unknown selector type '" + token + "'");
        }
        if (!token.startsWith("@") && !token.matches("[A-Za-z0-9_]{1,16}")) {
            throw new CommandSyntaxException("Invalid name or UUID");
        }
        return token;
    }

    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        class_2168 source = context.getSource();
        List<class_3222> players = new ArrayList<>();
        if (selector.equals("@a")) {
            players.addAll(source.method_9211().method_3760().method_14571());
        } else if (selector.equals("@s")) {
            if (source.method_44023() != null) {
                players.add(source.method_44023());
            }
        } else if (source.method_9211().method_3760().method_14566(selector) != null) {
            players.add(source.method_9211().method_3760().method_14566(selector));
        }
        if (players.isEmpty()) {
            throw new CommandSyntaxException("No player was found");
        }
        return players;
    }
}
