/*
 * Extends the JSON form of chat styles with the extension fields from StyleExtension.
 * Serialization appends an array of mode names and an array of integer gradient colors to the
 * style object, each only when it is non-empty. Deserialization reads those arrays back, along
 * with a singular mode key, and applies them to the style the base deserializer built.
 */
package io.github.jalravan.timeclock.core.mixin.common;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import io.github.jalravan.timeclock.core.access.StyleExtension;

import java.util.Locale;
import java.util.Set;

import net.minecraft.network.chat.Style;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(Style.Serializer.class)
public abstract class StyleSerializerMixin {
    @Unique private static final String TIMECLOCK_MODES_KEY = "timeclock_modes";
    @Unique private static final String TIMECLOCK_GRADIENT_COLORS_KEY = "timeclock_gradient_colors";

    @ModifyReturnValue(method = "serialize(Lnet/minecraft/network/chat/Style;Ljava/lang/reflect/Type;Lcom/google/gson/JsonSerializationContext;)Lcom/google/gson/JsonElement;", at = @At("RETURN"))
    private JsonElement timeclock$writeModes(JsonElement original, Style style) {
        // Only object output can take extra keys; any other JSON element is returned unchanged.
        if (original instanceof JsonObject jo) {
            Set<StyleExtension.Mode> modes = StyleExtension.getModes(style);
            if (!modes.isEmpty()) {
                JsonArray arr = new JsonArray();
                // Modes are written by their enum constant names, which timeclock$parseMode reads
                // back in any letter case.
                for (StyleExtension.Mode m : modes) {
                    arr.add(m.name());
                }
                jo.add(TIMECLOCK_MODES_KEY, arr);
            }

            int[] cols = StyleExtension.getGradientColors(style);
            if (cols != null && cols.length > 0) {
                JsonArray colors = new JsonArray();
                for (int c : cols)
                    colors.add(c);
                jo.add(TIMECLOCK_GRADIENT_COLORS_KEY, colors);
            }
        }
        return original;
    }

    @ModifyReturnValue(method = "deserialize(Lcom/google/gson/JsonElement;Ljava/lang/reflect/Type;Lcom/google/gson/JsonDeserializationContext;)Lnet/minecraft/network/chat/Style;", at = @At("RETURN"))
    private Style timeclock$readModes(Style original, JsonElement jsonElement) {
        // Nothing is added when the base result is null or when the input was not a JSON object.
        if (original == null || !(jsonElement instanceof JsonObject jo)) return original;

        // A single mode under the singular key is accepted as well as the array; both are applied,
        // and because modes are a set, a mode named in both places ends up once.
        if (jo.has("timeclock_mode")) {
            StyleExtension.Mode m = timeclock$parseMode(jo.get("timeclock_mode").getAsString());
            if (m != null) {
                original = StyleExtension.addMode(original, m);
            }
        }

        if (jo.has(TIMECLOCK_MODES_KEY) && jo.get(TIMECLOCK_MODES_KEY).isJsonArray()) {
            for (JsonElement el : jo.getAsJsonArray(TIMECLOCK_MODES_KEY)) {
                StyleExtension.Mode m = timeclock$parseMode(el.getAsString());
                if (m != null) {
                    original = StyleExtension.addMode(original, m);
                }
            }
        }

        // gradient
        if (jo.has(TIMECLOCK_GRADIENT_COLORS_KEY) && jo.get(TIMECLOCK_GRADIENT_COLORS_KEY).isJsonArray()) {
            JsonArray arr = jo.getAsJsonArray(TIMECLOCK_GRADIENT_COLORS_KEY);
            // Every array element is read as an int, and an empty array gives an empty color
            // array, which is still passed to withGradientColors.
            int[] colors = new int[arr.size()];
            for (int i = 0; i < arr.size(); i++) colors[i] = arr.get(i).getAsInt();
            original = StyleExtension.withGradientColors(original, colors);
        }
        return original;
    }

    @Unique
    private static StyleExtension.Mode timeclock$parseMode(String name) {
        // Returns null for a missing, empty or unknown name, so a bad entry is skipped instead of
        // failing the whole style; uppercasing lets a lowercase name match its constant, and the
        // root locale keeps this independent of the system language.
        if (name == null || name.isEmpty()) return null;
        try {
            return StyleExtension.Mode.valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }
}
