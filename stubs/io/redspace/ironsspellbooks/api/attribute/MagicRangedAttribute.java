// Stand-in for Iron's Spellbooks' io.redspace.ironsspellbooks.api.attribute.MagicRangedAttribute: a spell
// power or resistance attribute with a default value (its minimum and maximum are not kept).
package io.redspace.ironsspellbooks.api.attribute;

import net.minecraft.world.entity.ai.attributes.Attribute;

public class MagicRangedAttribute extends Attribute {
    public MagicRangedAttribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
        super(descriptionId, defaultValue);
    }
}
