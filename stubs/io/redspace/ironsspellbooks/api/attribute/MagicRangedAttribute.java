// Stand-in for Iron's Spellbooks' io.redspace.ironsspellbooks.api.attribute.MagicRangedAttribute: a spell
// power or resistance attribute with a default value kept between a minimum and a maximum.
package io.redspace.ironsspellbooks.api.attribute;

import net.minecraft.world.entity.ai.attributes.Attribute;

public class MagicRangedAttribute extends Attribute {
    private final double minValue;
    private final double maxValue;

    public MagicRangedAttribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
        super(descriptionId, defaultValue);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }
}
