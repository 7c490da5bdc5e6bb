// Stand-in for Minecraft's net.minecraft.world.item.FireworkRocketItem: the firework rocket item kind and its explosion shapes.
package net.minecraft.world.item;

public class FireworkRocketItem extends Item {
    public FireworkRocketItem(Properties properties) {
        super(properties);
    }

    public enum Shape {
        SMALL_BALL(0),
        LARGE_BALL(1),
        STAR(2),
        CREEPER(3),
        BURST(4);

        private final int id;

        Shape(int id) {
            this.id = id;
        }

        /** getId: the value stored as an explosion's "Type". */
        public int m_41236_() {
            return id;
        }
    }
}
