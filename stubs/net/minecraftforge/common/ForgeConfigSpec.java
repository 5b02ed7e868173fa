// Stand-in for Forge 47: config values held in memory, starting at their defaults.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Nothing is read from or written to a file, so each value keeps its default until set is called.
 */
public class ForgeConfigSpec {
    /** Each value by its dotted path, in the order defined. */
    public final Map<String, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        /**
         * The comment is dropped here, while Forge keeps it for the config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V define(String name, V value) {
            List<String> key = new ArrayList<>(path);
            key.add(name);
            values.put(String.join(".", key), value);
            return value;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return define(name, new BooleanValue(defaultValue));
        }

        /**
         * min and max are ignored here, while Forge uses the range to correct values read from
         * outside it.
         */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return define(name, new IntValue(defaultValue));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return define(name, new DoubleValue(defaultValue));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private T value;

        ConfigValue(T value) {
            this.value = value;
        }

        @Override
        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Boolean value) {
            super(value);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Integer value) {
            super(value);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Double value) {
            super(value);
        }
    }
}
