// Stand-in for Mojang's brigadier: holds the registered commands, runs a command line for a source and completes one.
// Words are split on spaces; a node whose requirement the source does not meet is not there for it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Brigadier builds the tree at this call and returns a LiteralCommandNode, but this stub keeps
     * and returns the builder itself, so anything later added to it still counts.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = walk(input.trim().split(" +"), source, context);
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(context);
    }

    /** The completions of the last word of the input. */
    public List<String> complete(String input, S source) throws CommandSyntaxException {
        int start = input.lastIndexOf(' ') + 1;
        String typed = input.substring(0, start).trim();
        String last = input.substring(start);
        CommandContext<S> context = new CommandContext<>(source);
        List<ArgumentBuilder<S, ?>> children = roots;
        if (!typed.isEmpty()) {
            ArgumentBuilder<S, ?> node = walk(typed.split(" +"), source, context);
            children = node == null ? List.of() : node.getArguments();
        }
        List<String> completions = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : children) {
            if (!child.getRequirement().test(source)) {
                continue;
            }
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().startsWith(last)) {
                completions.add(literal.getLiteral());
            } else if (child instanceof RequiredArgumentBuilder && ((RequiredArgumentBuilder<S, ?>) child).getSuggestionsProvider() != null) {
                completions.addAll(((RequiredArgumentBuilder<S, ?>) child).getSuggestionsProvider()
                        .getSuggestions(context, new SuggestionsBuilder(last)).join().getList());
            }
        }
        return completions;
    }

    private ArgumentBuilder<S, ?> walk(String[] words, S source, CommandContext<S> context) throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        for (String word : words) {
            node = null;
            // Takes the first fitting child in registration order, with no backtracking, whereas
            // brigadier prefers a matching literal over argument siblings.
            for (ArgumentBuilder<S, ?> child : children) {
                if (!child.getRequirement().test(source)
                        || child instanceof LiteralArgumentBuilder<?> literal && !literal.getLiteral().equals(word)) {
                    continue;
                }
                if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                    context.putArgument(argument.getName(), argument.getType().parse(word));
                }
                node = child;
                break;
            }
            if (node == null) {
                return null;
            }
            children = node.getArguments();
        }
        return node;
    }
}
