// Stand-in for Minecraft's net.minecraft.network.chat.HoverEvent: what hovering a piece of chat text shows (action and its value).
package net.minecraft.network.chat;

import java.util.Objects;

public class HoverEvent {
    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    Action<?> action() {
        return action;
    }

    Object value() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HoverEvent other && other.action == action && Objects.equals(other.value, value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(action.name, value);
    }

    @Override
    public String toString() {
        return "HoverEvent{" + action.name + ", " + value + "}";
    }

    /**
     * Only SHOW_TEXT is defined here; Minecraft's Action also has SHOW_ITEM and SHOW_ENTITY.
     */
    public static final class Action<T> {
        /** SHOW_TEXT: shows a text component. */
        public static final Action<Component> f_130831_ = new Action<>("show_text");

        final String name;

        private Action(String name) {
            this.name = name;
        }
    }
}
