// Stand-in for Minecraft 1.20.1: suggestion helpers.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    /** suggest: the values that start with what was typed, ignoring case */
    static CompletableFuture<Suggestions> m_82967_(String[] values, SuggestionsBuilder builder) {
        for (String value : values) {
            // Prefix only; the real helper also matches right after each underscore.
            if (value.toLowerCase().startsWith(builder.getRemainingLowerCase())) {
                builder.suggest(value);
            }
        }
        return builder.buildFuture();
    }
}
