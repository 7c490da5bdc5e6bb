// Stand-in for AutoConfig's me.shedaniel.autoconfig.serializer.GsonConfigSerializer: the config as
// pretty-printed JSON in <config folder>/<@Config name>.json (FMLPaths.CONFIGDIR); a missing file gives
// the defaults.
package me.shedaniel.autoconfig.serializer;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * An empty JSON file makes Gson return null; this stub then returns createDefault(), while
 * AutoConfig's deserialize hands that null back.
 */
public class GsonConfigSerializer<T extends ConfigData> implements ConfigSerializer<T> {
    private final Config definition;
    private final Class<T> configClass;
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    public GsonConfigSerializer(Config definition, Class<T> configClass) {
        this.definition = definition;
        this.configClass = configClass;
    }

    private Path getConfigPath() {
        return FMLPaths.CONFIGDIR.get().resolve(definition.name() + ".json");
    }

    @Override
    public void serialize(T config) throws SerializationException {
        Path path = getConfigPath();
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                gson.toJson(config, writer);
            }
        } catch (IOException | JsonParseException e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public T deserialize() throws SerializationException {
        Path path = getConfigPath();
        if (!Files.exists(path)) return createDefault();
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            T config = gson.fromJson(reader, configClass);
            return config != null ? config : createDefault();
        } catch (IOException | JsonParseException e) {
            throw new SerializationException(e);
        }
    }

    @Override
    public T createDefault() {
        try {
            Constructor<T> constructor = configClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Config class " + configClass.getName() + " needs a no-argument constructor", e);
        }
    }
}
