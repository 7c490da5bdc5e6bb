// Stand-in for Minecraft's net.minecraft.client.renderer.EffectInstance: a post-processing shader program read
// from shaders/program/<name>.json in the name's namespace (as Forge reads it), whose vertex and fragment
// sources must exist beside it. No GPU: it keeps the uniforms the program declares, at their declared values.
package net.minecraft.client.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.AbstractUniform;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class EffectInstance {
    private final String name;
    private final Map<String, AbstractUniform> uniforms = new LinkedHashMap<>();

    public EffectInstance(ResourceManager resourceManager, String name) throws IOException {
        this.name = name;
        ResourceLocation id = ResourceLocation.m_135820_(name);
        ResourceLocation location = new ResourceLocation(id.m_135827_(), "shaders/program/" + id.m_135815_() + ".json");
        try (Reader reader = new InputStreamReader(resourceManager.m_215595_(location), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            // The game also compiles and links these sources; here they are only read.
            requireSource(resourceManager, json.get("vertex").getAsString(), ".vsh");
            requireSource(resourceManager, json.get("fragment").getAsString(), ".fsh");
            if (json.has("uniforms")) {
                for (JsonElement element : json.getAsJsonArray("uniforms")) {
                    JsonObject uniform = element.getAsJsonObject();
                    AbstractUniform value = new AbstractUniform();
                    // The game keeps every declared value, not only the first.
                    value.m_5985_(uniform.getAsJsonArray("values").get(0).getAsFloat());
                    uniforms.put(uniform.get("name").getAsString(), value);
                }
            }
        } catch (RuntimeException e) {
            throw new IOException("Invalid program " + location + ": " + e.getMessage(), e);
        }
    }

    private static void requireSource(ResourceManager resourceManager, String shader, String extension) throws IOException {
        ResourceLocation id = ResourceLocation.m_135820_(shader);
        try (InputStream in = resourceManager.m_215595_(new ResourceLocation(id.m_135827_(), "shaders/program/" + id.m_135815_() + extension))) {
            in.readAllBytes();
        }
    }

    /** getUniform(name): the declared uniform, or null. */
    public AbstractUniform uniform(String uniformName) {
        return uniforms.get(uniformName);
    }

    /** safeGetUniform(name): the declared uniform; for a name the program lacks, a dummy that keeps nothing. */
    public AbstractUniform m_108960_(String uniformName) {
        AbstractUniform uniform = uniforms.get(uniformName);
        return uniform != null ? uniform : new AbstractUniform();
    }

    @Override
    public String toString() {
        return name;
    }
}
