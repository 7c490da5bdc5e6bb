// Stand-in for AutoConfig's me.shedaniel.autoconfig.serializer.PartitioningSerializer: a GlobalData
// config whose fields are ConfigData partitions (each class with its own @Config name) is stored as one
// file per partition through the wrapped serializer, under the name "<global name>/<partition name>"
// (e.g. config/timeclock/server.json).
package me.shedaniel.autoconfig.serializer;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

public final class PartitioningSerializer<T extends PartitioningSerializer.GlobalData, M extends ConfigData> implements ConfigSerializer<T> {
    private final Class<T> configClass;
    private final Map<Field, ConfigSerializer<M>> partitions = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private PartitioningSerializer(Config definition, Class<T> configClass, ConfigSerializer.Factory<M> inner) {
        this.configClass = configClass;
        for (Field field : partitionFields(configClass)) {
            Config partition = field.getType().getAnnotation(Config.class);
            if (partition == null) throw new IllegalStateException("Partition " + field + " has no @Config name");
            partitions.put(field, inner.create(definition(definition.name() + "/" + partition.name()), (Class<M>) field.getType()));
        }
    }

    public static <T extends GlobalData, M extends ConfigData> ConfigSerializer.Factory<T> wrap(ConfigSerializer.Factory<M> inner) {
        return (definition, configClass) -> new PartitioningSerializer<>(definition, configClass, inner);
    }

    private static java.util.List<Field> partitionFields(Class<?> configClass) {
        java.util.List<Field> fields = new java.util.ArrayList<>();
        for (Field field : configClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || !ConfigData.class.isAssignableFrom(field.getType())) continue;
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    private static Config definition(String name) {
        return new Config() {
            @Override
            public String name() {
                return name;
            }

            @Override
            public Class<? extends Annotation> annotationType() {
                return Config.class;
            }
        };
    }

    @Override
    public void serialize(T config) throws SerializationException {
        for (Map.Entry<Field, ConfigSerializer<M>> e : partitions.entrySet()) {
            e.getValue().serialize(read(e.getKey(), config));
        }
    }

    @Override
    public T deserialize() throws SerializationException {
        T config = newInstance();
        for (Map.Entry<Field, ConfigSerializer<M>> e : partitions.entrySet()) {
            write(e.getKey(), config, e.getValue().deserialize());
        }
        return config;
    }

    @Override
    public T createDefault() {
        T config = newInstance();
        for (Map.Entry<Field, ConfigSerializer<M>> e : partitions.entrySet()) {
            write(e.getKey(), config, e.getValue().createDefault());
        }
        return config;
    }

    private T newInstance() {
        try {
            Constructor<T> constructor = configClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Config class " + configClass.getName() + " needs a no-argument constructor", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <M> M read(Field field, Object owner) {
        try {
            return (M) field.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object owner, Object value) {
        try {
            field.set(owner, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base of a config made of partitions; validating it validates every partition. */
    public static abstract class GlobalData implements ConfigData {
        @Override
        public void validatePostLoad() throws ValidationException {
            for (Field field : partitionFields(getClass())) {
                ConfigData partition = read(field, this);
                if (partition != null) partition.validatePostLoad();
            }
        }
    }
}
