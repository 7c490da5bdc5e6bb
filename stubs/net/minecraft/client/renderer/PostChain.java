// Stand-in for Minecraft's net.minecraft.client.renderer.PostChain: a post-processing chain read from its JSON
// resource ("targets": the extra render targets by name; "passes": each pass's program "name", "intarget",
// "outtarget" and "uniforms" values). Nothing is drawn: it keeps its targets, its passes (each with its
// program's uniforms), its size and its time, and processing hands each pass the time.
package net.minecraft.client.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.shaders.AbstractUniform;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class PostChain {
    private static final String MAIN_TARGET = "minecraft:main";

    private final RenderTarget screenTarget;
    private final ResourceLocation location;
    private final Map<String, RenderTarget> targets = new LinkedHashMap<>();
    /** passes */
    private final List<PostPass> f_110009_ = new ArrayList<>();
    private int screenWidth;
    private int screenHeight;
    private float time;
    private float lastStamp;

    public PostChain(TextureManager textureManager, ResourceManager resourceManager, RenderTarget screenTarget, ResourceLocation location) throws IOException {
        this.screenTarget = screenTarget;
        this.location = location;
        this.targets.put(MAIN_TARGET, screenTarget);
        try (Reader reader = new InputStreamReader(resourceManager.m_215595_(location), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            if (json.has("targets")) {
                for (JsonElement target : json.getAsJsonArray("targets")) {
                    // A target's width and height are ignored; the game sizes such a target to
                    // them.
                    String name = target.isJsonObject() ? target.getAsJsonObject().get("name").getAsString() : target.getAsString();
                    if (targets.put(name, new RenderTarget()) != null) throw new IOException(location + ": target " + name + " is already defined");
                }
            }
            if (json.has("passes")) {
                for (JsonElement element : json.getAsJsonArray("passes")) {
                    parsePass(resourceManager, element.getAsJsonObject());
                }
            }
        } catch (RuntimeException e) {
            throw new IOException("Invalid post chain " + location + ": " + e.getMessage(), e);
        }
    }

    /** A pass: its program and its two targets, then the values the chain gives the program's uniforms. */
    private void parsePass(ResourceManager resourceManager, JsonObject json) throws IOException {
        String program = json.get("name").getAsString();
        RenderTarget in = target(json.get("intarget").getAsString());
        RenderTarget out = target(json.get("outtarget").getAsString());
        PostPass pass = new PostPass(resourceManager, program, in, out);
        f_110009_.add(pass);
        if (json.has("uniforms")) {
            for (JsonElement element : json.getAsJsonArray("uniforms")) {
                JsonObject uniform = element.getAsJsonObject();
                String name = uniform.get("name").getAsString();
                AbstractUniform declared = pass.m_110074_().uniform(name);
                if (declared == null) throw new IOException(location + ": uniform '" + name + "' does not exist in " + program);
                // The game sets every value, not only the first.
                declared.m_5985_(uniform.getAsJsonArray("values").get(0).getAsFloat());
            }
        }
    }

    private RenderTarget target(String name) throws IOException {
        RenderTarget target = targets.get(name);
        if (target == null) throw new IOException(location + ": render target " + name + " does not exist");
        return target;
    }

    /** resize(width, height) */
    public void m_110025_(int width, int height) {
        this.screenWidth = width;
        // The game also resizes each target and each pass's projection.
        this.screenHeight = height;
    }

    /** process(partialTick): the chain's clock moves on by the frame's share of a tick, wrapping every 20 ticks. */
    public void m_110023_(float partialTick) {
        this.time += partialTick < this.lastStamp ? 1.0F - this.lastStamp + partialTick : partialTick - this.lastStamp;
        this.lastStamp = partialTick;
        while (this.time > 20.0F) {
            this.time -= 20.0F;
        }
        for (PostPass pass : f_110009_) {
            pass.m_110065_(this.time / 20.0F);
        }
    }
}
