// Stand-in for Minecraft's net.minecraft.client.MouseHandler: the mouse movement and scroll the client
// has gathered but not yet applied.
package net.minecraft.client;

public class MouseHandler {
    /** minecraft */
    private final Minecraft f_91503_;
    /** accumulatedDX */
    private double f_91516_;
    /** accumulatedDY */
    private double f_91517_;
    /** accumulatedScroll */
    private double f_91518_;

    public MouseHandler(Minecraft minecraft) {
        this.f_91503_ = minecraft;
    }
}
