// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attributes: the attributes the mod reads.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    /**
     * Only two of the game's many attributes are defined here.
     */
    public static final Attribute f_22278_ = new Attribute("attribute.name.generic.knockback_resistance", 0.0D);
    public static final Attribute f_22281_ = new Attribute("attribute.name.generic.attack_damage", 2.0D);
}
