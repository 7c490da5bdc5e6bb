// Stand-in for Minecraft's net.minecraft.commands.arguments.EntityArgument: entities() reads a selector
// (@e, @a, @p, @s, @r), a UUID or a player name; getEntities resolves it against the command's source
// and, as in the game, fails with "No entity was found" when nothing matches.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.world.entity.Entity;

public class EntityArgument implements ArgumentType<EntitySelector> {
    /** entities() */
    public static EntityArgument m_91460_() {
        return new EntityArgument();
    }

    /** getEntities */
    public static Collection<? extends Entity> m_91461_(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        Collection<? extends Entity> found = context.getArgument(name, EntitySelector.class).findEntities(context.getSource());
        if (found.isEmpty()) throw new CommandSyntaxException("No entity was found");
        return found;
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            // No [..] options after the letter here, unlike the game's selectors.
            if (reader.canRead() && "eapsr".indexOf(reader.peek()) >= 0) {
                reader.skip();
                return new EntitySelector(reader.getString().substring(start, reader.getCursor()));
            }
            reader.setCursor(start);
            throw reader.error("Unknown selector type");
        }
        String name = reader.readUnquotedString();
        // No 16-character name limit here, unlike the game.
        if (name.isEmpty()) throw reader.error("Invalid name or UUID");
        return new EntitySelector(name);
    }
}
