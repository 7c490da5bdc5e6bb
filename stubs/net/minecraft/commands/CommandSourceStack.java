// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack: who runs a command - a name (e.g. "Server"), a
// permission level, the level and position it runs at, the entity running it (or none), and where
// feedback goes. The stand-in constructor takes two sinks: sendSuccess passes its message to onSuccess,
// sendFailure to onFailure (the host prints them, tests collect them).
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final String textName;
    private final int permissionLevel;
    private final ServerLevel level;
    private final Vec3 position;
    private final Entity entity;
    private final Consumer<Component> onSuccess;
    private final Consumer<Component> onFailure;

    public CommandSourceStack(String textName, int permissionLevel, ServerLevel level, Vec3 position, Entity entity,
                              Consumer<Component> onSuccess, Consumer<Component> onFailure) {
        this.textName = textName;
        this.permissionLevel = permissionLevel;
        this.level = level;
        this.position = position;
        this.entity = entity;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public String toString() {
        return "CommandSourceStack{" + textName + ", permission " + permissionLevel + "}";
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** getLevel */
    public ServerLevel m_81372_() {
        return level;
    }

    /** getServer */
    public MinecraftServer m_81377_() {
        return level.m_7654_();
    }

    /** getPosition */
    public Vec3 m_81371_() {
        return position;
    }

    /** getEntity: the running entity, or null. */
    public Entity m_81373_() {
        return entity;
    }

    /** getPlayer: the running entity when it is a player, else null. */
    public ServerPlayer m_230896_() {
        return entity instanceof ServerPlayer player ? player : null;
    }

    /** sendSuccess: the message goes to the success sink (the boolean, tell other operators, has no one to tell here). */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        // Always delivered here; the game skips silent sources and sources that refuse success
        // output.
        onSuccess.accept(message.get());
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        // Passed on unstyled; the game colours failure messages red.
        onFailure.accept(message);
    }
}
