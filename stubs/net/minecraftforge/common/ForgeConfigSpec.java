// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec: a Builder defines named values with a
// comment and a range; each value answers get() with its current value (the default, kept in range).
package net.minecraftforge.common;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(path, new IntValue(path, comment, Math.max(min, Math.min(max, defaultValue))));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(path, new DoubleValue(path, comment, Math.max(min, Math.min(max, defaultValue))));
        }

        private <V extends ConfigValue<?>> V add(String path, V value) {
            values.put(path, value);
            comment = "";
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final String comment;
        private final T value;

        ConfigValue(String path, String comment, T value) {
            this.path = path;
            this.comment = comment;
            this.value = value;
        }

        /**
         * This stub's get() returns the default as clamped to [min, max] by defineInRange and
         * never changes; in Forge the value is read from the loaded config file.
         */
        @Override
        public T get() {
            return value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, String comment, Integer value) {
            super(path, comment, value);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, String comment, Double value) {
            super(path, comment, value);
        }
    }
}
