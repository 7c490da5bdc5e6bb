// Stand-in for Minecraft's net.minecraft.network.chat.ClickEvent: what clicking a piece of chat text does (action and value).
package net.minecraft.network.chat;

import java.util.Locale;
import java.util.Objects;

public class ClickEvent {
    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) {
        this.action = action;
        this.value = value;
    }

    Action action() {
        return action;
    }

    String value() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClickEvent other && other.action == action && Objects.equals(other.value, value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(action, value);
    }

    @Override
    public String toString() {
        return "ClickEvent{" + action.serializedName() + ", " + value + "}";
    }

    public enum Action {
        /**
         * Only SUGGEST_COMMAND is defined here; Minecraft's Action also has OPEN_URL, RUN_COMMAND
         * and others.
         */
        SUGGEST_COMMAND;

        String serializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
