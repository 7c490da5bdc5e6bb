// Stand-in for Minecraft's net.minecraft.client.tutorial.Tutorial: the new-player hints. There are no hint
// steps here; its tick counts how long the current step has been running while a level is loaded.
package net.minecraft.client.tutorial;

import net.minecraft.client.Minecraft;

public class Tutorial {
    private final Minecraft minecraft;
    /** Ticks the current step has run. */
    private int stepTicks;

    public Tutorial(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** tick(): the current step runs one more tick while the client is in a level. */
    public void m_120596_() {
        if (this.minecraft.f_91073_ != null) {
            ++this.stepTicks;
        }
    }
}
