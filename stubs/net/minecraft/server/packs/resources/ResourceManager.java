// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManager: opens a resource of the
// loaded packs; the stand-in's one pack is the class path (assets/<namespace>/<path>).
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    ResourceManager CLASSPATH = id -> {
        String path = "assets/" + id.m_135827_() + "/" + id.m_135815_();
        InputStream in = ResourceManager.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new FileNotFoundException(path);
        return in;
    };

    /** open */
    InputStream m_215595_(ResourceLocation id) throws IOException;
}
