// Stand-in for Minecraft's net.minecraft.network.chat.Component: a piece of chat text (contents, style,
// siblings). Factories make literal, translatable, key-binding and empty components. getString renders
// a translatable through the loaded Language, its arguments in the translation's %s places; a key the
// language lacks shows as itself, followed by its arguments in brackets when it has any ("key[a, b]").
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.util.FormattedCharSequence;

public interface Component {
    /** The plain text of this component and its siblings. */
    String getString();

    /** getStyle */
    Style m_7383_();

    /** getContents */
    ComponentContents m_214077_();

    /** getSiblings */
    List<Component> m_7360_();

    /** copy: same contents, style and siblings in a new mutable component. */
    MutableComponent m_6881_();

    /** getVisualOrderText: each character with its effective style. */
    FormattedCharSequence m_7532_();

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(new MutableComponent.Literal(text));
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(new MutableComponent.Translatable(key, List.of()));
    }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(new MutableComponent.Translatable(key, List.of(args)));
    }

    /** keybind: shows the name of the key the named mapping is bound to. */
    static MutableComponent m_237117_(String name) {
        return new MutableComponent(new MutableComponent.Keybind(name));
    }

    /** empty */
    static MutableComponent m_237119_() {
        return new MutableComponent(MutableComponent.Empty.INSTANCE);
    }
}
