// Stand-in for Brigadier's CommandDispatcher: a small working dispatcher over space-separated tokens,
// literals before arguments, as Brigadier tries them; a node the source may not use is not there for it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        // Unlike Brigadier, which merges a repeated literal into the existing node and returns it,
        // this appends a second root that step never reaches.
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        // Trimming and splitting on runs of spaces accepts extra spaces that Brigadier's reader
        // rejects.
        ArgumentBuilder<S, ?> node = walk(input.trim().split(" +"), arguments, source);
        if (node.getCommand() == null) {
            throw new CommandSyntaxException(UNKNOWN);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    // What may follow the partly typed last word: matching literals, and what argument providers suggest.
    @SuppressWarnings("unchecked")
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        int split = input.lastIndexOf(' ');
        String last = input.substring(split + 1);
        Map<String, Object> arguments = new HashMap<>();
        // An unparsable prefix throws here, while Brigadier's version of this method declares no
        // such exception.
        Collection<ArgumentBuilder<S, ?>> children = split < 0 ? roots : walk(input.substring(0, split).trim().split(" +"), arguments, source).getArguments();
        SuggestionsBuilder builder = new SuggestionsBuilder();
        for (ArgumentBuilder<S, ?> child : children) {
            if (!child.canUse(source)) {
                continue;
            }
            // This prefix match is case-sensitive, unlike Brigadier, whose literal suggestions
            // compare in lower case.
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().startsWith(last)) {
                builder.suggest(literal.getLiteral());
            } else if (child instanceof RequiredArgumentBuilder<?, ?> argument && argument.getSuggestionsProvider() != null) {
                ((SuggestionProvider<S>) argument.getSuggestionsProvider()).getSuggestions(new CommandContext<>(source, arguments), builder);
            }
        }
        return builder.buildFuture();
    }

    private ArgumentBuilder<S, ?> walk(String[] tokens, Map<String, Object> arguments, S source) throws CommandSyntaxException {
        Collection<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        for (String token : tokens) {
            node = step(children, token, arguments, source);
            children = node.getArguments();
        }
        if (node == null) {
            throw new CommandSyntaxException(UNKNOWN);
        }
        return node;
    }

    private ArgumentBuilder<S, ?> step(Collection<ArgumentBuilder<S, ?>> children, String token, Map<String, Object> arguments, S source) throws CommandSyntaxException {
        children = children.stream().filter(child -> child.canUse(source)).toList();
        for (ArgumentBuilder<S, ?> child : children) {
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(token)) {
                return child;
            }
        }
        CommandSyntaxException failure = null;
        for (ArgumentBuilder<S, ?> child : children) {
            if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                try {
                    arguments.put(argument.getName(), argument.getType().parse(token));
                    return child;
                } catch (CommandSyntaxException e) {
                    failure = e;
                }
            }
        }
        throw failure != null ? failure : new CommandSyntaxException(UNKNOWN);
    }
}
