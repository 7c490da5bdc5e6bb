// Stand-in for Minecraft's net.minecraft.client.KeyMapping: a named key binding with a default key,
// a held state and a count of presses not yet consumed; the keyboard sets the mappings bound to a key, and a
// keybind text shows the name of the key its mapping is bound to.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyMapping {
    /** The mappings bound to each key code (here: their default key). */
    private static final Map<Integer, List<KeyMapping>> BY_KEY = new HashMap<>();

    /** Every mapping by its name. */
    private static final Map<String, KeyMapping> ALL = new HashMap<>();

    private final String name;
    private final int defaultKey;
    private final String category;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int defaultKey, String category) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.category = category;
        BY_KEY.computeIfAbsent(defaultKey, k -> new ArrayList<>()).add(this);
        ALL.put(name, this);
    }

    /**
     * createNameSupplier(name).get(): the name of the key the mapping of that name is bound to (a printable key's
     * character, as GLFW names it, upper-cased; another key its code), or the name itself when there is no such mapping.
     */
    public static String keyName(String name) {
        KeyMapping mapping = ALL.get(name);
        if (mapping == null) return name;
        int key = mapping.defaultKey;
        return key > 32 && key < 97 ? String.valueOf((char) key) : "key " + key;
    }

    /** set(key, down): every mapping bound to that key goes down or up (KeyboardHandler calls it). */
    public static void set(int key, boolean down) {
        BY_KEY.getOrDefault(key, List.of()).forEach(mapping -> mapping.m_7249_(down));
    }

    /** isDown */
    public boolean m_90857_() {
        return down;
    }

    /** consumeClick: true once per press not yet consumed. */
    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /** setDown (stand-in host input): pressing a released key also counts one click. */
    public void m_7249_(boolean down) {
        // Unlike Minecraft, where KeyboardHandler counts a press through KeyMapping.click, the
        // click is counted here in setDown.
        if (down && !this.down) {
            clickCount++;
        }
        this.down = down;
    }
}
