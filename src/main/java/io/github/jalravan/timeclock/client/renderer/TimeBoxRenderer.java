/*
 * Draws translucent faces and edge lines for each active TimeBox, fading every face by how far the
 * camera is from that face's plane. render checks the two client config switches, computes six
 * per-face factors for each box with calculateAlphaFactor, then hands the same factors to
 * renderBoxFaces and renderLineBox so faces and their edges fade together. All drawing runs inside
 * withCameraTranslation, which offsets the pose by the negated camera position around the task.
 * Colors pass through the shared COLOR_COMPONENTS scratch array, so each color is decomposed and
 * read back to back.
 */
package io.github.jalravan.timeclock.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.data.timebox.TimeBox;

import java.util.Collection;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * TimeBox渲染器 - 按相机距离对各面进行剔除与渐隐
 */
public class TimeBoxRenderer {
    /**
     * Shared render type for the box faces. Its mode is TRIANGLES, so renderFace emits each
     * rectangular face as two triangles (six vertices) rather than four.
     */
    public static final RenderType BOX_FACE = RenderType.m_173209_(
            "box_face",
            DefaultVertexFormat.f_166851_,
            VertexFormat.Mode.TRIANGLES,
            256,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(RenderStateShard.ShaderStateShard.f_173104_)
                    .m_110663_(RenderStateShard.DepthTestStateShard.f_110113_)
                    .m_110685_(RenderStateShard.TransparencyStateShard.f_110139_)
                    .m_110661_(RenderStateShard.CullStateShard.f_110110_)
                    .m_110671_(RenderStateShard.LightmapStateShard.f_110153_)
                    .m_110677_(RenderStateShard.OverlayStateShard.f_110155_)
                    .m_110687_(RenderStateShard.WriteMaskStateShard.f_110115_)
                    .m_110691_(false)
    );

    /**
     * Edges use this fixed base alpha instead of the box's own alpha, then scale it by the larger
     * factor of the two faces each edge borders.
     */
    private static final float LINE_ALPHA = 0.8f;

    /**
     * Scratch output for decomposeColor, reused across calls and boxes. Its contents are only
     * meaningful right after a decomposition, so each renderer copies them into locals at once.
     */
    private static final float[] COLOR_COMPONENTS = new float[3];

    /**
     * 表示线段两端顶点的坐标与法线信息
     */
    private record LineSegment(
            float x1, float y1, float z1,
            float x2, float y2, float z2,
            float nx, float ny, float nz,
            float r, float g, float b,
            int faceIndex1, int faceIndex2
    ) {}

    /**
     * Index order matters: calculateAlphaFactor results are stored at these indices, and the
     * faceIndex values hard-coded in renderLineBox refer to them (0/1 Z, 2/3 X, 4/5 Y).
     */
    private static final Vector3f[] FACE_NORMALS = {
            new Vector3f(0, 0, -1),  // 0: 北(负Z)
            new Vector3f(0, 0, 1),   // 1: 南(正Z)
            new Vector3f(-1, 0, 0),  // 2: 西(负X)
            new Vector3f(1, 0, 0),   // 3: 东(正X)
            new Vector3f(0, -1, 0),  // 4: 下(负Y)
            new Vector3f(0, 1, 0)    // 5: 上(正Y)
    };

    public static void render(PoseStack poseStack,
                              MultiBufferSource.BufferSource buffer,
                              Camera camera,
                              Collection<TimeBox> boxes) {
        // Null or empty input returns before any pose or buffer work.
        if (boxes == null || boxes.isEmpty()) {
            return;
        }

        boolean renderFace = TCConfig.client().render.timebox_face;
        boolean renderLine = TCConfig.client().render.timebox_line;
        // With both config switches off nothing is drawn, and the camera pose change is skipped
        // entirely.
        if (!renderFace && !renderLine) return;

        // 获取渲染距离（用于边界计算）
        double renderDistance = Minecraft.m_91087_().f_91066_.m_193772_() * 16;

        // 提前获取相机位置
        Vec3 cameraPos = camera.m_90583_();

        // renderDistance is 16 times the value of m_193772_. calculateAlphaFactor culls any face
        // whose plane lies farther away than that and fades faces over the last quarter of it.
        withCameraTranslation(poseStack, camera, () -> {
            // The matrix is read inside the task, after the camera offset is applied, so it
            // carries that translation.
            Matrix4f matrix = poseStack.m_85850_().m_252922_();

            for (TimeBox box : boxes) {
                if (!box.isActive()) {
                    continue;
                }

                AABB area = box.getArea();
                int color = box.getColor();
                float alpha = box.getAlpha();

                // 1. 计算所有面的可视性系数
                float[] faceAlphaFactors = new float[6];
                // Factors are computed once per box and shared by faces and lines, so an edge
                // never outlives both faces it borders. The bounds are passed as min/max pairs per
                // axis to match calculateAlphaFactor's parameter order.
                for (int i = 0; i < FACE_NORMALS.length; i++) {
                    Vector3f normal = FACE_NORMALS[i];
                    faceAlphaFactors[i] = calculateAlphaFactor(
                            normal.x(), normal.y(), normal.z(),
                            (float) area.f_82288_, (float) area.f_82291_,
                            (float) area.f_82289_, (float) area.f_82292_,
                            (float) area.f_82290_, (float) area.f_82293_,
                            cameraPos.f_82479_, cameraPos.f_82480_, cameraPos.f_82481_,
                            renderDistance
                    );
                }

                // 2. 渲染面
                if (renderFace) {
                    VertexConsumer faceConsumer = buffer.m_6299_(BOX_FACE);
                    renderBoxFaces(matrix, faceConsumer, area, color, alpha, faceAlphaFactors);
                    // The same BOX_FACE type given to m_6299_ is passed to m_109912_ after this
                    // box's faces are written, once per box.
                    buffer.m_109912_(BOX_FACE);
                }

                // 3. 渲染线框（使用面可视系数）
                if (renderLine) {
                    VertexConsumer lineConsumer = buffer.m_6299_(RenderType.m_110504_());
                    // Lines keep the box color but use LINE_ALPHA rather than the box's alpha.
                    renderLineBox(poseStack, lineConsumer, area, color, LINE_ALPHA, faceAlphaFactors);
                    buffer.m_109912_(RenderType.m_110504_());
                }
            }
        });
    }

    private static void renderBoxFaces(Matrix4f matrix,
                                       VertexConsumer consumer,
                                       AABB area,
                                       int color,
                                       float alpha,
                                       float[] faceAlphaFactors) {
        decomposeColor(color, COLOR_COMPONENTS);
        float r = COLOR_COMPONENTS[0];
        float g = COLOR_COMPONENTS[1];
        float b = COLOR_COMPONENTS[2];

        float minX = (float) area.f_82288_;
        float minY = (float) area.f_82289_;
        float minZ = (float) area.f_82290_;
        float maxX = (float) area.f_82291_;
        float maxY = (float) area.f_82292_;
        float maxZ = (float) area.f_82293_;

        for (int i = 0; i < FACE_NORMALS.length; i++) {
            float factor = faceAlphaFactors[i];
            // A factor of 0 means the face plane is at or beyond the render distance, and such
            // faces emit no vertices. Example: box alpha 0.5 with factor 0.25 gives faceAlpha
            // 0.125.
            if (factor <= 0) continue;

            Vector3f normal = FACE_NORMALS[i];
            float faceAlpha = alpha * factor;

            renderFace(consumer, matrix,
                    minX, minY, minZ, maxX, maxY, maxZ,
                    r, g, b, faceAlpha,
                    normal.x(), normal.y(), normal.z()
            );
        }
    }

    /**
     * 渲染长方体线框，每条边的透明度取相邻两个面中较大的可视系数。
     */
    private static void renderLineBox(PoseStack poseStack,
                                      VertexConsumer consumer,
                                      AABB area,
                                      int color,
                                      float baseAlpha,
                                      float[] faceAlphaFactors) {
        // Both matrices come from the pose stack's current entry, which render has already offset
        // by the camera.
        Matrix4f matrix4f = poseStack.m_85850_().m_252922_();
        Matrix3f matrix3f = poseStack.m_85850_().m_252943_();
        decomposeColor(color, COLOR_COMPONENTS);
        float r = COLOR_COMPONENTS[0];
        float g = COLOR_COMPONENTS[1];
        float b = COLOR_COMPONENTS[2];
        float minX = (float) area.f_82288_;
        float minY = (float) area.f_82289_;
        float minZ = (float) area.f_82290_;
        float maxX = (float) area.f_82291_;
        float maxY = (float) area.f_82292_;
        float maxZ = (float) area.f_82293_;

        // There are twelve edges, each tagged with the two faces it borders, and each normal lies
        // along the edge's own axis. Example: the first edge runs along X at minY and minZ, so it
        // borders face 0 (minZ) and face 4 (minY).
        LineSegment[] segments = new LineSegment[]{
                new LineSegment(minX, minY, minZ, maxX, minY, minZ, 1,0,0, r,g,b, 0, 4),
                new LineSegment(minX, minY, minZ, minX, maxY, minZ, 0,1,0, r,g,b, 0, 2),
                new LineSegment(maxX, minY, minZ, maxX, maxY, minZ, 0,1,0, r,g,b, 0, 3),
                new LineSegment(minX, maxY, minZ, maxX, maxY, minZ, -1,0,0, r,g,b, 0, 5),
                new LineSegment(minX, minY, maxZ, maxX, minY, maxZ, 1,0,0, r,g,b, 1, 4),
                new LineSegment(minX, minY, maxZ, minX, maxY, maxZ, 0,1,0, r,g,b, 1, 2),
                new LineSegment(maxX, minY, maxZ, maxX, maxY, maxZ, 0,1,0, r,g,b, 1, 3),
                new LineSegment(minX, maxY, maxZ, maxX, maxY, maxZ, -1,0,0, r,g,b, 1, 5),
                new LineSegment(minX, minY, minZ, minX, minY, maxZ, 0,0,1, r,g,b, 2, 4),
                new LineSegment(maxX, minY, minZ, maxX, minY, maxZ, 0,0,-1, r,g,b, 3, 4),
                new LineSegment(minX, maxY, minZ, minX, maxY, maxZ, 0,0,1, r,g,b, 2, 5),
                new LineSegment(maxX, maxY, minZ, maxX, maxY, maxZ, 0,0,-1, r,g,b, 3, 5)
        };

        for (LineSegment segment : segments) {
            float factor1 = faceAlphaFactors[segment.faceIndex1];
            float factor2 = faceAlphaFactors[segment.faceIndex2];
            // Taking the larger factor keeps an edge visible while either neighbouring face is.
            // With factors 1.0 and 0.0 the edge draws at the full 0.8.
            float factor = Math.max(factor1, factor2);
            if (factor <= 0) continue;

            float alpha = baseAlpha * factor;

            // Each segment writes exactly two vertices, each carrying position, color and a normal
            // transformed by matrix3f, and each followed by m_5752_.
            consumer.m_252986_(matrix4f, segment.x1, segment.y1, segment.z1)
                    .m_85950_(segment.r, segment.g, segment.b, alpha)
                    .m_252939_(matrix3f, segment.nx, segment.ny, segment.nz)
                    .m_5752_();

            consumer.m_252986_(matrix4f, segment.x2, segment.y2, segment.z2)
                    .m_85950_(segment.r, segment.g, segment.b, alpha)
                    .m_252939_(matrix3f, segment.nx, segment.ny, segment.nz)
                    .m_5752_();
        }
    }

    /**
     * 根据相机到面所在平面的距离计算alpha因子
     */
    private static float calculateAlphaFactor(float nx, float ny, float nz,
                                              float minX, float maxX,
                                              float minY, float maxY,
                                              float minZ, float maxZ,
                                              double camX, double camY, double camZ,
                                              double renderDistance) {
        // 计算相机到当前面的精确距离
        final double distance;
        // Distance is measured only along the face normal to the face's plane, ignoring the other
        // two axes. A face whose plane is close therefore counts as near even when the camera is
        // far off to the side.
        if (nx != 0) {
            double facePos = (nx > 0) ? maxX : minX;
            distance = Math.abs(camX - facePos);
        } else if (ny != 0) {
            double facePos = (ny > 0) ? maxY : minY;
            distance = Math.abs(camY - facePos);
        } else {
            if (nz == 0) {
                // A zero normal yields factor 0. FACE_NORMALS has no such entry.
                return 0.0f;
            }
            double facePos = (nz > 0) ? maxZ : minZ;
            distance = Math.abs(camZ - facePos);
        }

        // 应用精确距离剔除
        if (distance > renderDistance) {
            return 0.0f;
        }

        // 应用渐出效果
        double fadeStart = renderDistance * 0.75;
        // Fading covers the last quarter of the render distance and is squared below, so it drops
        // faster near the end. Example: renderDistance 128 gives fadeStart 96 and fadeRange 32.
        // Distance 112 then gives 1 - 16/32 = 0.5, squared to 0.25. A distance of exactly 128
        // passes the cull test but yields 0, which callers skip.
        double fadeRange = renderDistance - fadeStart;

        if (distance < fadeStart) {
            return 1.0f;
        }

        double factor = 1.0 - ((distance - fadeStart) / fadeRange);
        factor *= factor;
        // The clamp keeps the returned factor within 0 to 1.
        factor = Mth.m_14008_(factor, 0.0, 1.0);

        return (float) factor;
    }

    private static void renderFace(VertexConsumer builder,
                                   Matrix4f matrix,
                                   float minX, float minY, float minZ,
                                   float maxX, float maxY, float maxZ,
                                   float r, float g, float b, float a,
                                   float nx, float ny, float nz) {
        float v1x, v1y, v1z;
        float v2x, v2y, v2z;
        float v3x, v3y, v3z;
        float v4x, v4y, v4z;

        // Corners run min-min, max-min, max-max, min-max in the face's other two axes. The order
        // is the same for the min and max face of each axis, so the winding does not depend on the
        // normal's sign.
        if (nz != 0) {
            float z = nz < 0 ? minZ : maxZ;
            v1x = minX; v1y = minY; v1z = z;
            v2x = maxX; v2y = minY; v2z = z;
            v3x = maxX; v3y = maxY; v3z = z;
            v4x = minX; v4y = maxY; v4z = z;
        } else if (nx != 0) {
            float x = nx < 0 ? minX : maxX;
            v1x = x; v1y = minY; v1z = minZ;
            v2x = x; v2y = minY; v2z = maxZ;
            v3x = x; v3y = maxY; v3z = maxZ;
            v4x = x; v4y = maxY; v4z = minZ;
        } else if (ny != 0) {
            float y = ny < 0 ? minY : maxY;
            v1x = minX; v1y = y; v1z = minZ;
            v2x = maxX; v2y = y; v2z = minZ;
            v3x = maxX; v3y = y; v3z = maxZ;
            v4x = minX; v4y = y; v4z = maxZ;
        } else {
            // A normal with all components zero emits nothing.
            return;
        }

        // Triangles (v1,v2,v3) and (v1,v3,v4) share the diagonal v1-v3 to fill the rectangle,
        // matching BOX_FACE's TRIANGLES mode.
        addVertex(builder, matrix, v1x, v1y, v1z, r, g, b, a, nx, ny, nz);
        addVertex(builder, matrix, v2x, v2y, v2z, r, g, b, a, nx, ny, nz);
        addVertex(builder, matrix, v3x, v3y, v3z, r, g, b, a, nx, ny, nz);
        addVertex(builder, matrix, v1x, v1y, v1z, r, g, b, a, nx, ny, nz);
        addVertex(builder, matrix, v3x, v3y, v3z, r, g, b, a, nx, ny, nz);
        addVertex(builder, matrix, v4x, v4y, v4z, r, g, b, a, nx, ny, nz);
    }

    private static void addVertex(VertexConsumer builder,
                                  Matrix4f matrix,
                                  float x, float y, float z,
                                  float r, float g, float b, float a,
                                  float nx, float ny, float nz) {
        // Unlike renderLineBox, normals go through m_5601_ without the pose normal matrix that
        // renderLineBox applies.
        builder.m_252986_(matrix, x, y, z)
                .m_85950_(r, g, b, a)
                .m_5601_(nx, ny, nz)
                .m_5752_();
    }

    /**
     * 复用数组避免频繁分配
     */
    private static void decomposeColor(int color, float[] out) {
        // Bits 16-23, 8-15 and 0-7 are read as red, green and blue, and the top byte is ignored.
        // Example: 0xFF8040 gives 1.0, about 0.502 and about 0.251.
        out[0] = ((color >> 16) & 0xFF) / 255f;
        out[1] = ((color >> 8) & 0xFF) / 255f;
        out[2] = (color & 0xFF) / 255f;
    }

    private static void withCameraTranslation(PoseStack poseStack, Camera camera, Runnable task) {
        poseStack.m_85836_();
        Vec3 cameraPos = camera.m_90583_();
        // Passes the negated camera position, so the world-space box coordinates written in the
        // task end up relative to the camera.
        poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);
        try {
            task.run();
        } finally {
            // This sits in finally, so it runs after the task whether or not the task throws,
            // pairing with m_85836_ before it.
            poseStack.m_85849_();
        }
    }
}
