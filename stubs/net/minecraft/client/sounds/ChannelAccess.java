// Stand-in for Minecraft's net.minecraft.client.sounds.ChannelAccess: the sound channels in use; each
// playing sound holds a ChannelHandle to run work on its channel.
package net.minecraft.client.sounds;

import com.mojang.blaze3d.audio.Channel;

import java.util.function.Consumer;

public class ChannelAccess {

    public static class ChannelHandle {
        private final Channel channel;

        public ChannelHandle(Channel channel) {
            this.channel = channel;
        }

        /** isStopped: the channel has finished with its sound (a stand-in channel plays on until it is gone). */
        public boolean m_120151_() {
            // False for any non-null channel, unlike the game's.
            return channel == null;
        }

        /** execute: runs the task on this handle's channel. */
        public void m_120154_(Consumer<Channel> task) {
            if (channel != null) {
                task.accept(channel);
            }
        }
    }
}
