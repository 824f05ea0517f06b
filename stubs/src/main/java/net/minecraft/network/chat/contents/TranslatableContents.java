// Stand-in for Minecraft's net.minecraft.network.chat.contents.TranslatableContents.
package net.minecraft.network.chat.contents;

import java.util.Optional;
import java.util.regex.*;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.*;

import org.jspecify.annotations.Nullable;

/** A translation key and its arguments, rendered through {@link Language}. */
public class TranslatableContents implements ComponentContents {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");

    private final String key;
    private final @Nullable String fallback;
    private final Object[] args;

    public TranslatableContents(String key, @Nullable String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style style) {
        String format = Language.getInstance().getOrDefault(key, fallback != null ? fallback : key);
        Matcher matcher = FORMAT.matcher(format);
        int end = 0, next = 0;
        Optional<T> result = Optional.empty();
        while (result.isEmpty() && matcher.find()) {
            result = text(consumer, style, format.substring(end, matcher.start()));
            end = matcher.end();
            if (result.isEmpty() && matcher.group(2).equals("%")) {
                result = text(consumer, style, "%");
            } else if (result.isEmpty()) {
                // Any conversion letter is read as %s here, and an index past the arguments prints
                // the placeholder itself; Minecraft accepts only %s and %%, and for any other
                // format shows the whole string unformatted.
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                Object arg = index >= 0 && index < args.length ? args[index] : matcher.group();
                result = arg instanceof Component component ? component.visit(consumer, style)
                        : text(consumer, style, String.valueOf(arg));
            }
        }
        return result.isEmpty() ? text(consumer, style, format.substring(end)) : result;
    }

    private static <T> Optional<T> text(FormattedText.StyledContentConsumer<T> consumer, Style style, String text) {
        return text.isEmpty() ? Optional.empty() : consumer.accept(style, text);
    }
}
