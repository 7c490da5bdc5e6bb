// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: a Component whose style and
// siblings can be changed (append, withStyle), holding one ComponentContents.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.locale.Language;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.FormattedCharSink;

public class MutableComponent implements Component {
    record Literal(String text) implements ComponentContents {
    }

    record Translatable(String key, List<Object> args) implements ComponentContents {
    }

    record Keybind(String name) implements ComponentContents {
    }

    enum Empty implements ComponentContents {
        INSTANCE
    }

    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");

    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    private String ownText() {
        if (contents instanceof Literal l) return l.text();
        if (contents instanceof Keybind k) return KeyMapping.keyName(k.name());
        if (contents instanceof Translatable t) {
            Language language = Language.m_128107_();
            if (language.m_6722_(t.key())) return format(language.m_6834_(t.key()), t.args());
            // A missing key with arguments shows them in brackets after it here; Minecraft shows
            // the bare key, filling only any %s places the key itself holds.
            if (t.args().isEmpty()) return t.key();
            return t.key() + t.args().stream()
                    .map(MutableComponent::argText)
                    .collect(Collectors.joining(", ", "[", "]"));
        }
        return "";
    }

    private static String argText(Object arg) {
        return arg instanceof Component c ? c.getString() : String.valueOf(arg);
    }

    /** The translation with its "%s" and "%1$s" places filled by the arguments, "%%" as "%". */
    private static String format(String pattern, List<Object> args) {
        Matcher m = FORMAT.matcher(pattern);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String value;
            if ("%".equals(m.group(2))) {
                value = "%";
            } else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // An index outside the arguments gives an empty string for that place here;
                // Minecraft treats it as a format error and shows the bare key instead.
                value = index >= 0 && index < args.size() ? argText(args.get(index)) : "";
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(ownText());
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    @Override
    public Style m_7383_() {
        return style;
    }

    @Override
    public ComponentContents m_214077_() {
        return contents;
    }

    @Override
    public List<Component> m_7360_() {
        return siblings;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(contents);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public FormattedCharSequence m_7532_() {
        // Characters come in logical order here; Minecraft's version goes through
        // Language.getVisualOrder, which can reorder right-to-left text.
        return sink -> visit(sink, Style.f_131099_, new int[1]);
    }

    private boolean visit(FormattedCharSink sink, Style parent, int[] index) {
        Style effective = style.m_131146_(parent);
        String text = ownText();
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (!sink.m_6411_(index[0]++, effective, cp)) return false;
            i += Character.charCount(cp);
        }
        for (Component c : siblings) {
            if (c instanceof MutableComponent m) {
                if (!m.visit(sink, effective, index)) return false;
            }
        }
        return true;
    }

    /** append(Component) */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** append(String) */
    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }

    /** withStyle(UnaryOperator) */
    public MutableComponent m_130938_(UnaryOperator<Style> op) {
        style = op.apply(style);
        return this;
    }

    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(ChatFormatting format) {
        style = style.m_131157_(format);
        return this;
    }

    /** withStyle(Style): the given style's set values over this one's. */
    public MutableComponent m_130948_(Style other) {
        style = other.m_131146_(style);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent m && contents.equals(m.contents) && style.equals(m.style) && siblings.equals(m.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contents, style, siblings);
    }

    @Override
    public String toString() {
        return getString();
    }
}
