// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher: holds the command tree, parses an
// input against it (literals, typed arguments, requirements) and runs the command it reaches.
// execute throws CommandSyntaxException for unknown, incomplete or badly typed input.
// getCompletionSuggestions(input, source) completes the last word of the input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    private record Parse<S>(CommandNode<S> node, Map<String, Object> arguments, StringReader reader,
                            CommandSyntaxException error) {
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Parse<S> parse = parse(root, new StringReader(input), new LinkedHashMap<>(), source);
        if (parse.reader().canRead()) {
            if (parse.node() == root) throw parse.reader().error("Unknown or incomplete command");
            if (parse.error() != null) throw parse.error();
            throw parse.reader().error("Incorrect argument for command");
        }
        Command<S> command = parse.node().getCommand();
        if (command == null) throw parse.reader().error("Unknown or incomplete command");
        return command.run(new CommandContext<>(source, parse.arguments()));
    }

    private Parse<S> parse(CommandNode<S> node, StringReader original, Map<String, Object> arguments, S source) {
        Parse<S> best = null;
        CommandSyntaxException error = null;
        // Every usable child is tried and the best parse kept, whereas Brigadier tries only the
        // literal when the next word names one, and its argument children otherwise.
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            StringReader reader = new StringReader(original);
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            try {
                child.parse(reader, childArguments);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw reader.error("Expected whitespace to end one argument, but found trailing data");
                }
            } catch (CommandSyntaxException e) {
                // as in Brigadier, a word that names no literal is not itself the error ("Incorrect argument")
                if (error == null && !(child instanceof LiteralCommandNode)) error = e;
                continue;
            }
            Parse<S> result;
            if (reader.canRead(2)) {
                reader.skip();
                result = parse(child, reader, childArguments, source);
            } else {
                result = new Parse<>(child, childArguments, reader, null);
            }
            if (best == null || better(result, best)) best = result;
        }
        if (best == null) return new Parse<>(node, arguments, original, error);
        return best;
    }

    private boolean better(Parse<S> a, Parse<S> b) {
        boolean aDone = !a.reader().canRead(), bDone = !b.reader().canRead();
        if (aDone != bDone) return aDone;
        if (aDone && (a.node().getCommand() != null) != (b.node().getCommand() != null)) return a.node().getCommand() != null;
        if (a.reader().getCursor() != b.reader().getCursor()) return a.reader().getCursor() > b.reader().getCursor();
        return a.error() == null && b.error() != null;
    }

    /** Completions for the last (possibly empty) word of the input, from the node the words before it reach. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        // Brigadier completes from a ParseResults. This stub takes the raw text instead, completes
        // only the word after the last space, and gives nothing unless the words before it parse
        // fully.
        int start = input.lastIndexOf(' ') + 1;
        CommandNode<S> node = root;
        Map<String, Object> arguments = new LinkedHashMap<>();
        if (start > 0) {
            Parse<S> parse = parse(root, new StringReader(input.substring(0, start - 1)), new LinkedHashMap<>(), source);
            if (parse.reader().canRead()) return Suggestions.empty();
            node = parse.node();
            arguments = parse.arguments();
        }
        CommandContext<S> context = new CommandContext<>(source, arguments);
        List<Suggestion> all = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            try {
                all.addAll(child.listSuggestions(context, new SuggestionsBuilder(input, start)).join().getList());
            } catch (CommandSyntaxException ignored) {
                // a provider that cannot suggest here adds nothing
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(all));
    }
}
