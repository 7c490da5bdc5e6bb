// Stand-in for Minecraft's net.minecraft.commands.arguments.coordinates.Vec3Argument: three absolute
// numbers "x y z" (no ~ or ^). As in the game's vec3(), an x or z written without a decimal point names
// a block and gets 0.5 added to reach the block centre ("1 2 3" -> (1.5, 2.0, 3.5); "1.0 2 3.0" stays).
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public class Vec3Argument implements ArgumentType<Vec3> {
    /** vec3() */
    public static Vec3Argument m_120841_() {
        return new Vec3Argument();
    }

    /** getVec3 */
    public static Vec3 m_120844_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Vec3.class);
    }

    @Override
    public Vec3 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        double x = readCoordinate(reader, true, start);
        expectSpace(reader, start);
        double y = readCoordinate(reader, false, start);
        expectSpace(reader, start);
        double z = readCoordinate(reader, true, start);
        return new Vec3(x, y, z);
    }

    private static void expectSpace(StringReader reader, int start) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != ' ') {
            reader.setCursor(start);
            throw reader.error("Incomplete (expected 3 coordinates)");
        }
        reader.skip();
    }

    private static double readCoordinate(StringReader reader, boolean centerCorrect, int start) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() == ' ') {
            reader.setCursor(start);
            throw reader.error("Incomplete (expected 3 coordinates)");
        }
        int begin = reader.getCursor();
        double value = reader.readDouble();
        String text = reader.getString().substring(begin, reader.getCursor());
        return centerCorrect && !text.contains(".") ? value + 0.5 : value;
    }
}
