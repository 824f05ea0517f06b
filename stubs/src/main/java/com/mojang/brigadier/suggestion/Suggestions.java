// Stand-in for Brigadier's com.mojang.brigadier.suggestion.Suggestions.
package com.mojang.brigadier.suggestion;

import java.util.List;

/** The completions offered for one word. */
public record Suggestions(List<String> list) {}
