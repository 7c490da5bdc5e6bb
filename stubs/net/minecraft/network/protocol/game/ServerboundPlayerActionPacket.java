// Stand-in for Minecraft's net.minecraft.network.protocol.game.ServerboundPlayerActionPacket: only its Action, the
// digging step a player's client reports to the server's game mode.
package net.minecraft.network.protocol.game;

public class ServerboundPlayerActionPacket {
    public enum Action {
        /**
         * Minecraft's enum also has stop, abort and drop actions.
         */
        START_DESTROY_BLOCK
    }
}
