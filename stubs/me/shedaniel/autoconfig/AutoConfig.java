// Stand-in for AutoConfig's me.shedaniel.autoconfig.AutoConfig: register(class, serializer factory) loads
// the config (defaults when missing) and writes it back; getConfigHolder gives the live holder;
// getConfigScreen gives a plain screen of the options: one button per option, labelled with its key
// text.autoconfig.<name>.option.<path> and its value (a boolean toggles, an enum steps to its next constant;
// other values are shown only), nested objects flattened as "a.b"; closing
// it (Done / Esc) saves the config and returns to the parent screen.
package me.shedaniel.autoconfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Builds a screen of plain buttons, one per option, where AutoConfig builds a Cloth Config screen
 * with an editor for each option type; the options are found by reflection over the holder's live
 * config object.
 */
public class AutoConfig {
    private static final Map<Class<?>, ConfigHolder<?>> HOLDERS = new ConcurrentHashMap<>();

    public static <T extends ConfigData> ConfigHolder<T> register(Class<T> configClass, ConfigSerializer.Factory<T> serializerFactory) {
        Config definition = configClass.getAnnotation(Config.class);
        if (definition == null) throw new RuntimeException(configClass + " is not annotated with @Config");
        if (HOLDERS.containsKey(configClass)) throw new RuntimeException("Config '" + configClass + "' already registered");
        ConfigHolder<T> holder = new ConfigHolder<>(configClass, serializerFactory.create(definition, configClass));
        holder.load();
        holder.save();
        HOLDERS.put(configClass, holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> configClass) {
        ConfigHolder<T> holder = (ConfigHolder<T>) HOLDERS.get(configClass);
        if (holder == null) throw new RuntimeException("Config '" + configClass + "' has not been registered");
        return holder;
    }

    public static <T extends ConfigData> Supplier<Screen> getConfigScreen(Class<T> configClass, Screen parent) {
        return () -> new OptionsScreen(getConfigHolder(configClass), parent);
    }

    /** One settable or shown config value: a field of an owner object. */
    private record Option(String path, Field field, Object owner) {
        Object value() {
            try {
                return field.get(owner);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        boolean changeable() {
            return field.getType() == boolean.class || field.getType().isEnum();
        }

        void change() {
            try {
                if (field.getType() == boolean.class) {
                    field.setBoolean(owner, !field.getBoolean(owner));
                } else if (field.getType().isEnum()) {
                    Object[] constants = field.getType().getEnumConstants();
                    Object current = field.get(owner);
                    int next = current == null ? 0 : (((Enum<?>) current).ordinal() + 1) % constants.length;
                    field.set(owner, constants[next]);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void collect(String prefix, Object owner, List<Option> out) {
        for (Field field : owner.getClass().getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) continue;
            field.setAccessible(true);
            Class<?> type = field.getType();
            Option option = new Option(prefix + field.getName(), field, owner);
            boolean plainValue = type.isPrimitive() || type.isEnum() || type.getName().startsWith("java.");
            Object value = option.value();
            if (!plainValue && value != null) {
                // A partition (@TransitiveObject) adds no prefix; a nested object (@CollapsibleObject) does.
                collect(value instanceof ConfigData ? prefix : option.path() + ".", value, out);
            } else {
                out.add(option);
            }
        }
    }

    private static final class OptionsScreen extends Screen {
        private final ConfigHolder<?> holder;
        private final Screen parent;

        OptionsScreen(ConfigHolder<?> holder, Screen parent) {
            super(Component.m_237115_("text.autoconfig." + holder.getConfigClass().getAnnotation(Config.class).name() + ".title"));
            this.holder = holder;
            this.parent = parent;
        }

        @Override
        protected void m_7856_() {
            List<Option> options = new ArrayList<>();
            collect("", holder.getConfig(), options);
            String name = holder.getConfigClass().getAnnotation(Config.class).name();
            int y = 20;
            for (Option option : options) {
                Component label = Component.m_237115_("text.autoconfig." + name + ".option." + option.path())
                        .m_130946_(": " + option.value());
                Button button = Button.m_253074_(label, b -> {
                    // The click writes into the live config at once, while Cloth Config keeps
                    // edits pending until they are saved.
                    option.change();
                    Minecraft.m_91087_().m_91152_(new OptionsScreen(holder, parent));
                }).m_252794_(this.f_96543_ / 2 - 150, y).m_253046_(300, 20).m_253136_();
                // Number, string and list options stay disabled here, while Cloth Config's screen
                // gives editors for them.
                button.f_93623_ = option.changeable();
                this.m_142416_(button);
                y += 22;
            }
            this.m_142416_(Button.m_253074_(Component.m_237113_("Done"), b -> this.m_7379_())
                    .m_252794_(this.f_96543_ / 2 - 50, y + 6).m_253046_(100, 20).m_253136_());
        }

        @Override
        public void m_7379_() {
            // Saves on every close, Esc included, while Cloth Config's screen can discard unsaved
            // edits instead.
            holder.save();
            Minecraft.m_91087_().m_91152_(parent);
        }
    }
}
