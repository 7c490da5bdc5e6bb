// Stand-in for Minecraft's net.minecraft.client.OptionInstance: one option value of the client settings.
package net.minecraft.client;

public class OptionInstance<T> {
    private T value;

    /**
     * Only holds a value here; the game's option can also be set, validates values and notifies
     * listeners.
     */
    public OptionInstance(T initial) {
        this.value = initial;
    }

    /** get */
    public T m_231551_() {
        return value;
    }
}
