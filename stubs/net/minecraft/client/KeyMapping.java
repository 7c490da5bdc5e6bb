// Stand-in for Minecraft's net.minecraft.client.KeyMapping: a named key binding with a default key,
// a held state and a count of presses not yet consumed; the keyboard sets the mappings bound to a key.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyMapping {
    /** The mappings bound to each key code (here: their default key). */
    private static final Map<Integer, List<KeyMapping>> BY_KEY = new HashMap<>();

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
        if (down && !this.down) {
            clickCount++;
        }
        this.down = down;
    }
}
