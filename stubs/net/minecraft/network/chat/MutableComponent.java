// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: a component that can be styled.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.*;

import com.google.gson.JsonParser;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static final Map<String, String> LANG = new HashMap<>();
    private static final Set<String> LOADED = new HashSet<>();
    private final String text;
    private final Object[] args; // null for a literal

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    /** Styles are not shown anywhere here. */
    public MutableComponent withStyle(ChatFormatting format) {
        return this;
    }

    /** The literal, or the key's en_us text with %s / %1$s filled in (unfilled if they don't fit; the key if unknown). */
    @Override
    public String getString() {
        if (args == null) return text;
        String pattern = translate(text);
        Object[] values = args.clone();
        for (int i = 0; i < values.length; i++) if (values[i] instanceof Component c) values[i] = c.getString();
        try {
            return String.format(Locale.ROOT, pattern, values);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override public String toString() { return getString(); }

    /** Each word of the key is tried once as a namespace: "tooltip.dice.mass" loads assets/dice/lang/en_us.json. */
    private static synchronized String translate(String key) {
        for (String ns : key.split("\\.")) {
            if (!LOADED.add(ns)) continue;
            String path = "assets/" + ns + "/lang/en_us.json";
            try (InputStream in = MutableComponent.class.getClassLoader().getResourceAsStream(path)) {
                if (in != null) JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject().entrySet().forEach(e -> LANG.put(e.getKey(), e.getValue().getAsString()));
            } catch (IOException e) {
                throw new UncheckedIOException(path, e);
            }
        }
        return LANG.getOrDefault(key, key);
    }
}
