// Stand-in helper for Level.clip (not a Minecraft class): a voxel walk along the ray, every non-air block a full cube.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

final class Raycast {
    private Raycast() {
    }

    static BlockHitResult clip(Level level, Vec3 from, Vec3 to) {
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        int x = (int) Math.floor(from.x), y = (int) Math.floor(from.y), z = (int) Math.floor(from.z);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tDeltaX = sx == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dx);
        double tDeltaY = sy == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dy);
        double tDeltaZ = sz == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dz);
        double tMaxX = sx == 0 ? Double.POSITIVE_INFINITY : (sx > 0 ? x + 1 - from.x : from.x - x) * tDeltaX;
        double tMaxY = sy == 0 ? Double.POSITIVE_INFINITY : (sy > 0 ? y + 1 - from.y : from.y - y) * tDeltaY;
        double tMaxZ = sz == 0 ? Double.POSITIVE_INFINITY : (sz > 0 ? z + 1 - from.z : from.z - z) * tDeltaZ;
        Direction face = null;
        double t = 0.0;
        while (true) {
            BlockPos pos = new BlockPos(x, y, z);
            // The game's Level.clip takes a ClipContext that chooses which block shape (collider,
            // outline, visual) to test and whether fluids count; here none of that is asked, and
            // only the block type is compared with air.
            if (level.m_8055_(pos).m_60734_() != Blocks.f_50016_) {
                Vec3 at = new Vec3(from.x + dx * t, from.y + dy * t, from.z + dz * t);
                return face == null ? new BlockHitResult(at, nearest(-dx, -dy, -dz), pos, true) : new BlockHitResult(at, face, pos, false);
            }
            if (Math.min(tMaxX, Math.min(tMaxY, tMaxZ)) > 1.0) break;
            if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
                x += sx;
                t = tMaxX;
                tMaxX += tDeltaX;
                face = sx > 0 ? Direction.WEST : Direction.EAST;
            } else if (tMaxY <= tMaxZ) {
                y += sy;
                t = tMaxY;
                tMaxY += tDeltaY;
                face = sy > 0 ? Direction.DOWN : Direction.UP;
            } else {
                z += sz;
                t = tMaxZ;
                tMaxZ += tDeltaZ;
                face = sz > 0 ? Direction.NORTH : Direction.SOUTH;
            }
        }
        BlockPos end = new BlockPos((int) Math.floor(to.x), (int) Math.floor(to.y), (int) Math.floor(to.z));
        return BlockHitResult.m_82426_(to, nearest(-dx, -dy, -dz), end);
    }

    /** The face whose axis the vector points along most. */
    private static Direction nearest(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) return x >= 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return y >= 0 ? Direction.UP : Direction.DOWN;
        return z >= 0 ? Direction.SOUTH : Direction.NORTH;
    }
}
