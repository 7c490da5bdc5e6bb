// Stand-in for Minecraft's net.minecraft.world.item.ProjectileWeaponItem: base of bows/crossbows and its crossbow ammo
// predicate ARROW_OR_FIREWORK (f_43006_): a firework rocket or an item of the minecraft:arrows tag: the arrow, tipped
// and spectral arrows, and the items that the data on the class path adds to the tag
// (data/minecraft/tags/items/arrows.json, as a mod's data does), read once.
package net.minecraft.world.item;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public abstract class ProjectileWeaponItem extends Item {
    /** ARROW_OR_FIREWORK: the items of the arrows tag, or a firework rocket. */
    public static final Predicate<ItemStack> f_43006_ =
            stack -> stack.m_150930_(Items.f_42412_) || stack.m_150930_(Items.f_42737_) || stack.m_150930_(Items.f_42738_)
                    || ArrowsTag.FROM_DATA.contains(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()))
                    || stack.m_41720_() instanceof FireworkRocketItem;

    public ProjectileWeaponItem(Properties properties) {
        super(properties);
    }

    /** The arrows tag's entries from the data on the class path. */
    private static final class ArrowsTag {
        /**
         * This set is read once, on first use. In Minecraft a data-pack reload can change the
         * arrows tag.
         */
        static final Set<ResourceLocation> FROM_DATA = read();

        private static Set<ResourceLocation> read() {
            Set<ResourceLocation> ids = new HashSet<>();
            try {
                Enumeration<URL> files = ProjectileWeaponItem.class.getClassLoader().getResources("data/minecraft/tags/items/arrows.json");
                while (files.hasMoreElements()) {
                    try (Reader in = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        for (JsonElement value : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("values")) {
                            ids.add(new ResourceLocation(value.getAsString()));
                        }
                    }
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException("Could not read the arrows tag", e);
            }
            return ids;
        }
    }
}
