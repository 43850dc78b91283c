// Stand-in for NeoForge's ModConfigSpec: typed options with defaults, ranges and comments, and the TOML text they are written as.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Returns the default until load or set replaces it, whereas NeoForge's ConfigValue.get throws
 * IllegalStateException while its config is not yet loaded.
 */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    public String write() {
        StringBuilder text = new StringBuilder();
        for (ConfigValue<?> value : values) value.write(text);
        return text.toString();
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String[] comment = new String[0];

        public Builder comment(String... comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, comment, defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, comment, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, comment, defaultValue, min, max));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = new String[0];
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T extends Comparable<T>> implements Supplier<T> {
        private final String path;
        private final String[] comment;
        private final T defaultValue;
        private final T min;
        private final T max;
        private final Function<String, T> parser;
        private volatile T value;

        ConfigValue(String path, String[] comment, T defaultValue, T min, T max, Function<String, T> parser) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.parser = parser;
            this.value = defaultValue;
        }

        public String getPath() {
            return path;
        }

        @Override
        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        public T getDefault() {
            return defaultValue;
        }

        // Takes the file's text for this option; a missing or unreadable one takes the default, one out of
        // range is pulled into it. Returns whether the file needs writing again.
        public boolean load(String text) {
            T parsed;
            try {
                parsed = text == null ? null : parser.apply(text);
            } catch (RuntimeException e) {
                parsed = null;
            }
            T read = parsed == null ? defaultValue : parsed;
            if (min != null && read.compareTo(min) < 0) read = min;
            if (max != null && read.compareTo(max) > 0) read = max;
            value = read;
            return !read.equals(parsed);
        }

        void write(StringBuilder text) {
            for (String line : comment) text.append("# ").append(line).append('\n');
            if (min != null) text.append("# Range: ").append(min).append(" ~ ").append(max).append('\n');
            text.append("# Default: ").append(defaultValue).append('\n');
            text.append(path).append(" = ").append(value).append("\n\n");
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, String[] comment, boolean defaultValue) {
            super(path, comment, defaultValue, null, null, text -> switch (text) {
                case "true" -> true;
                case "false" -> false;
                default -> throw new IllegalArgumentException("Not a boolean: " + text);
            });
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, String[] comment, int defaultValue, int min, int max) {
            super(path, comment, defaultValue, min, max, Integer::parseInt);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, String[] comment, double defaultValue, double min, double max) {
            super(path, comment, defaultValue, min, max, Double::parseDouble);
        }
    }
}
