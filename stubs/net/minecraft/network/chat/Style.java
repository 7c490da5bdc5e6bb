// Stand-in for Minecraft's net.minecraft.network.chat.Style: an immutable text style (colour, bold, italic,
// underlined, strikethrough, obfuscated, click and hover events, insertion, font); unset values are null.
// Every with/apply method returns a new Style (never this and never EMPTY), so extension data a mixin
// copies onto the result never lands on a shared instance. Style.Serializer reads and writes Gson JSON
// (a hover text is written as a component object: "text"/"translate"+"with"/"keybind", style keys, "extra").
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

public class Style {
    /** EMPTY: nothing set. */
    public static final Style f_131099_ = new Style(null, null, null, null, null, null, null, null, null, null);

    private final TextColor color;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean underlined;
    private final Boolean strikethrough;
    private final Boolean obfuscated;
    private final ClickEvent clickEvent;
    private final HoverEvent hoverEvent;
    private final String insertion;
    private final ResourceLocation font;

    private Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated,
                  ClickEvent clickEvent, HoverEvent hoverEvent, String insertion, ResourceLocation font) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
        this.insertion = insertion;
        this.font = font;
    }

    /** getColor */
    public TextColor m_131135_() {
        return color;
    }

    /** withColor(TextColor) */
    public Style m_131148_(TextColor color) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion, font);
    }

    /** withColor(ChatFormatting) */
    public Style m_131140_(ChatFormatting format) {
        return m_131148_(format == null ? null : TextColor.fromFormat(format));
    }

    /** withColor(int rgb) */
    public Style m_178520_(int rgb) {
        return m_131148_(TextColor.fromRgb(rgb));
    }

    /** withBold */
    public Style m_131136_(Boolean value) {
        return new Style(color, value, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion, font);
    }

    /** withItalic */
    public Style m_131155_(Boolean value) {
        return new Style(color, bold, value, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion, font);
    }

    /** withUnderlined */
    public Style m_131162_(Boolean value) {
        return new Style(color, bold, italic, value, strikethrough, obfuscated, clickEvent, hoverEvent, insertion, font);
    }

    /** withStrikethrough */
    public Style m_178522_(Boolean value) {
        return new Style(color, bold, italic, underlined, value, obfuscated, clickEvent, hoverEvent, insertion, font);
    }

    /** withObfuscated */
    public Style m_178524_(Boolean value) {
        return new Style(color, bold, italic, underlined, strikethrough, value, clickEvent, hoverEvent, insertion, font);
    }

    /** withClickEvent */
    public Style m_131142_(ClickEvent event) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, event, hoverEvent, insertion, font);
    }

    /** withHoverEvent */
    public Style m_131144_(HoverEvent event) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, event, insertion, font);
    }

    /** withInsertion */
    public Style m_131138_(String value) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, value, font);
    }

    /** withFont */
    public Style m_131150_(ResourceLocation value) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion, value);
    }

    /** applyFormat: the stand-in's formattings are all colours, so this sets the colour. */
    public Style m_131157_(ChatFormatting format) {
        return m_131140_(format);
    }

    /** applyLegacyFormat: a legacy colour code sets the colour and clears the format flags. */
    public Style m_131164_(ChatFormatting format) {
        // The flags are cleared to null (unset), so applyTo lets an outer style's flags show
        // through; Minecraft's applyLegacyFormat sets them to false, which overrides them.
        return new Style(TextColor.fromFormat(format), null, null, null, null, null, clickEvent, hoverEvent, insertion, font);
    }

    /** applyFormats */
    public Style m_131152_(ChatFormatting... formats) {
        Style result = new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion, font);
        for (ChatFormatting f : formats) result = result.m_131157_(f);
        return result;
    }

    /** applyTo: this style's set values over the other's. */
    public Style m_131146_(Style other) {
        return new Style(
                color != null ? color : other.color,
                bold != null ? bold : other.bold,
                italic != null ? italic : other.italic,
                underlined != null ? underlined : other.underlined,
                strikethrough != null ? strikethrough : other.strikethrough,
                obfuscated != null ? obfuscated : other.obfuscated,
                clickEvent != null ? clickEvent : other.clickEvent,
                hoverEvent != null ? hoverEvent : other.hoverEvent,
                insertion != null ? insertion : other.insertion,
                font != null ? font : other.font);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && Objects.equals(color, s.color) && Objects.equals(bold, s.bold)
                && Objects.equals(italic, s.italic) && Objects.equals(underlined, s.underlined)
                && Objects.equals(strikethrough, s.strikethrough) && Objects.equals(obfuscated, s.obfuscated)
                && Objects.equals(clickEvent, s.clickEvent) && Objects.equals(hoverEvent, s.hoverEvent)
                && Objects.equals(insertion, s.insertion) && Objects.equals(font, s.font);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion, font);
    }

    @Override
    public String toString() {
        // Gives "Style" followed by the JSON form; Minecraft's toString lists each field as
        // name=value pairs.
        return "Style" + new Serializer().serialize(this, Style.class, null);
    }

    /** Gson (de)serializer: keys color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion, font. */
    public static class Serializer implements JsonDeserializer<Style>, JsonSerializer<Style> {
        @Override
        public Style deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            if (!(json instanceof JsonObject o)) return null;
            TextColor color = o.has("color") ? TextColor.parse(o.get("color").getAsString()) : null;
            ClickEvent click = null;
            if (o.has("clickEvent") && o.get("clickEvent").isJsonObject()) {
                JsonObject c = o.getAsJsonObject("clickEvent");
                for (ClickEvent.Action a : ClickEvent.Action.values()) {
                    if (c.has("action") && a.serializedName().equals(c.get("action").getAsString()) && c.has("value"))
                        click = new ClickEvent(a, c.get("value").getAsString());
                }
            }
            HoverEvent hover = null;
            if (o.has("hoverEvent") && o.get("hoverEvent").isJsonObject()) {
                JsonObject h = o.getAsJsonObject("hoverEvent");
                // Only show_text with a "contents" member is read; Minecraft also reads the older
                // "value" member and the show_item and show_entity actions.
                if (h.has("action") && HoverEvent.Action.f_130831_.name.equals(h.get("action").getAsString()) && h.has("contents"))
                    hover = new HoverEvent(HoverEvent.Action.f_130831_, componentFromJson(h.get("contents")));
            }
            return new Style(color, bool(o, "bold"), bool(o, "italic"), bool(o, "underlined"), bool(o, "strikethrough"),
                    bool(o, "obfuscated"), click, hover,
                    o.has("insertion") ? o.get("insertion").getAsString() : null,
                    o.has("font") ? new ResourceLocation(o.get("font").getAsString()) : null);
        }

        /** A component as JSON: "text" / "translate" with "with" / "keybind", its style keys, and "extra" siblings. */
        private JsonElement componentToJson(Component c) {
            JsonObject o = serialize(c.m_7383_(), Style.class, null).getAsJsonObject();
            ComponentContents contents = c.m_214077_();
            if (contents instanceof MutableComponent.Literal l) o.addProperty("text", l.text());
            else if (contents instanceof MutableComponent.Keybind k) o.addProperty("keybind", k.name());
            else if (contents instanceof MutableComponent.Translatable t) {
                o.addProperty("translate", t.key());
                if (!t.args().isEmpty()) {
                    JsonArray with = new JsonArray();
                    for (Object arg : t.args()) with.add(arg instanceof Component ac ? componentToJson(ac) : new JsonPrimitive(String.valueOf(arg)));
                    o.add("with", with);
                }
            } else o.addProperty("text", "");
            if (!c.m_7360_().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sibling : c.m_7360_()) extra.add(componentToJson(sibling));
                o.add("extra", extra);
            }
            return o;
        }

        private Component componentFromJson(JsonElement json) {
            // An array goes through getAsString, so only a one-element array of a string or number
            // reads; Minecraft takes an array's first element as the component and appends the
            // rest as siblings.
            if (!(json instanceof JsonObject o)) return Component.m_237113_(json.getAsString());
            MutableComponent c;
            // An object with none of translate, keybind or a non-empty text, such as one holding
            // score, selector or nbt, becomes an empty component here; Minecraft reads those keys
            // and throws JsonParseException for an object it cannot place.
            if (o.has("translate")) {
                List<Object> args = new ArrayList<>();
                if (o.has("with")) for (JsonElement arg : o.getAsJsonArray("with")) args.add(arg.isJsonObject() ? componentFromJson(arg) : arg.getAsString());
                c = Component.m_237110_(o.get("translate").getAsString(), args.toArray());
            } else if (o.has("keybind")) c = Component.m_237117_(o.get("keybind").getAsString());
            else if (o.has("text") && !o.get("text").getAsString().isEmpty()) c = Component.m_237113_(o.get("text").getAsString());
            else c = Component.m_237119_();
            c.m_130948_(deserialize(o, Style.class, null));
            if (o.has("extra")) for (JsonElement e : o.getAsJsonArray("extra")) c.m_7220_(componentFromJson(e));
            return c;
        }

        private static Boolean bool(JsonObject o, String key) {
            return o.has(key) ? o.get(key).getAsBoolean() : null;
        }

        @Override
        public JsonElement serialize(Style style, Type type, JsonSerializationContext context) {
            // An empty style gives an empty JSON object here; Minecraft's serializer returns null
            // for it.
            JsonObject o = new JsonObject();
            if (style.bold != null) o.addProperty("bold", style.bold);
            if (style.italic != null) o.addProperty("italic", style.italic);
            if (style.underlined != null) o.addProperty("underlined", style.underlined);
            if (style.strikethrough != null) o.addProperty("strikethrough", style.strikethrough);
            if (style.obfuscated != null) o.addProperty("obfuscated", style.obfuscated);
            if (style.color != null) o.addProperty("color", style.color.serialize());
            if (style.insertion != null) o.addProperty("insertion", style.insertion);
            if (style.clickEvent != null) {
                JsonObject c = new JsonObject();
                c.addProperty("action", style.clickEvent.action().serializedName());
                c.addProperty("value", style.clickEvent.value());
                o.add("clickEvent", c);
            }
            if (style.hoverEvent != null) {
                JsonObject h = new JsonObject();
                h.addProperty("action", style.hoverEvent.action().name);
                Object v = style.hoverEvent.value();
                h.add("contents", v instanceof Component c ? componentToJson(c) : new JsonPrimitive(String.valueOf(v)));
                o.add("hoverEvent", h);
            }
            if (style.font != null) o.addProperty("font", style.font.toString());
            return o;
        }
    }
}
