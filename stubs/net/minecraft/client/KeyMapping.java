// Stand-in for Minecraft's net.minecraft.client.KeyMapping: a named key binding with a default key,
// a held state and a count of presses not yet consumed.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int defaultKey;
    private final String category;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int defaultKey, String category) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.category = category;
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
