// Stand-in for Minecraft's net.minecraft.world.item.DyeColor: the sixteen dye colours with their firework colours.
package net.minecraft.world.item;

public enum DyeColor {
    WHITE(15790320),
    ORANGE(15435844),
    MAGENTA(12801229),
    LIGHT_BLUE(6719955),
    YELLOW(14602026),
    LIME(4312372),
    PINK(14188952),
    GRAY(4408131),
    LIGHT_GRAY(11250603),
    CYAN(2651799),
    PURPLE(8073150),
    BLUE(2437522),
    BROWN(5320730),
    GREEN(3887386),
    RED(11743532),
    BLACK(1973019);

    private final int fireworkColor;

    DyeColor(int fireworkColor) {
        this.fireworkColor = fireworkColor;
    }

    /** getFireworkColor: the RGB colour a firework star of this dye explodes in. */
    public int m_41070_() {
        return fireworkColor;
    }
}
