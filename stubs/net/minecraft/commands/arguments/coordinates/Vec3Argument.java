// Stand-in for Minecraft's net.minecraft.commands.arguments.coordinates.Vec3Argument: three coordinates "x y z", each
// absolute ("12", "-3.5") or relative to the command source's position ("~", "~2", "~-0.5"; no ^). As in the game's
// vec3(), an absolute x or z written without a decimal point names a block and gets 0.5 added to reach the block
// centre ("1 2 3" -> (1.5, 2.0, 3.5); "1.0 2 3.0" stays). Parsing keeps the coordinates; getVec3 resolves them
// against the source's position when the command runs.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public class Vec3Argument implements ArgumentType<Vec3Argument.Coordinates> {
    /** One parsed coordinate: a value, or an offset from the source's position when relative. */
    public record Coordinate(boolean relative, double value) {
        double resolve(double origin) {
            return relative ? origin + value : value;
        }
    }

    /** The three parsed coordinates (the game's Coordinates). */
    public record Coordinates(Coordinate x, Coordinate y, Coordinate z) {
        public Vec3 getPosition(CommandSourceStack source) {
            Vec3 origin = source.m_81371_();
            return new Vec3(x.resolve(origin.x), y.resolve(origin.y), z.resolve(origin.z));
        }
    }

    /** vec3() */
    public static Vec3Argument m_120841_() {
        return new Vec3Argument();
    }

    /** getVec3 */
    public static Vec3 m_120844_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Coordinates.class).getPosition(context.getSource());
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        Coordinate x = readCoordinate(reader, true, start);
        expectSpace(reader, start);
        Coordinate y = readCoordinate(reader, false, start);
        expectSpace(reader, start);
        Coordinate z = readCoordinate(reader, true, start);
        return new Coordinates(x, y, z);
    }

    private static void expectSpace(StringReader reader, int start) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != ' ') {
            reader.setCursor(start);
            throw reader.error("Incomplete (expected 3 coordinates)");
        }
        reader.skip();
    }

    private static Coordinate readCoordinate(StringReader reader, boolean centerCorrect, int start) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() == ' ') {
            reader.setCursor(start);
            throw reader.error("Incomplete (expected 3 coordinates)");
        }
        if (reader.peek() == '~') {
            reader.skip();
            boolean offset = reader.canRead() && reader.peek() != ' ';
            return new Coordinate(true, offset ? reader.readDouble() : 0.0);
        }
        int begin = reader.getCursor();
        double value = reader.readDouble();
        String text = reader.getString().substring(begin, reader.getCursor());
        return new Coordinate(false, centerCorrect && !text.contains(".") ? value + 0.5 : value);
    }
}
