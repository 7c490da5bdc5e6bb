// Stand-in for AutoConfig's me.shedaniel.autoconfig.ConfigHolder: holds the live config object of one
// registered config class; load() reads it through the serializer (defaults when it cannot be read or
// does not validate), save() writes it.
package me.shedaniel.autoconfig;

import me.shedaniel.autoconfig.serializer.ConfigSerializer;

public class ConfigHolder<T extends ConfigData> {
    private final Class<T> configClass;
    private final ConfigSerializer<T> serializer;
    private T config;

    ConfigHolder(Class<T> configClass, ConfigSerializer<T> serializer) {
        this.configClass = configClass;
        this.serializer = serializer;
    }

    public Class<T> getConfigClass() {
        return configClass;
    }

    public T getConfig() {
        return config;
    }

    /** Returns false (and keeps defaults) when the stored config could not be read or validated. */
    public boolean load() {
        try {
            T loaded = serializer.deserialize();
            loaded.validatePostLoad();
            config = loaded;
            return true;
        } catch (ConfigSerializer.SerializationException | ConfigData.ValidationException e) {
            System.err.println("[AutoConfig] Failed to load config '" + configClass.getName() + "', using default: " + e.getMessage());
            config = serializer.createDefault();
            return false;
        }
    }

    public void save() {
        try {
            serializer.serialize(config);
        } catch (ConfigSerializer.SerializationException e) {
            System.err.println("[AutoConfig] Failed to save config '" + configClass.getName() + "': " + e.getMessage());
        }
    }
}
