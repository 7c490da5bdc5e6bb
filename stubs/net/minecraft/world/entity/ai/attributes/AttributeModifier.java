// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeModifier: a name, amount and operation (its id is not kept).
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public double m_22218_() { return amount; }

    /**
     * The game's toString also names each field and includes the id.
     */
    @Override
    public String toString() { return "AttributeModifier{" + name + ", " + amount + ", " + operation + "}"; }

    public enum Operation {
        ADDITION,
        MULTIPLY_BASE,
        MULTIPLY_TOTAL
    }
}
