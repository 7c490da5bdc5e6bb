// Stand-in host (not part of Forge's API): finds what Forge's mod loader finds in a mod file, that is the
// mod ids of META-INF/mods.toml and the classes annotated @Mod and @Mod.EventBusSubscriber, read with ASM
// without loading the classes.
package net.minecraftforge.host;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Reads the first mods.toml the loader finds for its mod ids, then walks the folder or jar holding
 * it and reads each class's annotations with ASM into classes.
 */
public final class ModScanner {
    static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    /** One class of the mod file with its @Mod value or @EventBusSubscriber settings. */
    public record Found(String className, String modId, boolean subscriber, boolean modBus, List<String> dists) {}

    public final List<String> modIds = new ArrayList<>();
    public final List<Found> classes = new ArrayList<>();

    public static ModScanner scan(ClassLoader loader) throws IOException {
        URL toml = loader.getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path: no mod to load");
        ModScanner scanner = new ModScanner();
        String text;
        try (InputStream in = toml.openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        scanner.readToml(text);
        String url = toml.toString();
        String rootUrl = url.substring(0, url.length() - "META-INF/mods.toml".length());
        if (rootUrl.startsWith("jar:")) {
            // For a root like jar:file:/x/mod.jar!/ the trailing "!/" is cut, leaving the jar URI
            // that the zip file system opens.
            try (FileSystem fs = FileSystems.newFileSystem(URI.create(rootUrl.substring(0, rootUrl.length() - 2)), Map.of())) {
                scanner.scanRoot(fs.getPath("/"));
            }
        } else {
            scanner.scanRoot(Path.of(URI.create(rootUrl)));
        }
        return scanner;
    }

    void readToml(String text) {
        // [[mods]] tables each name one modId
        Matcher section = Pattern.compile("\\[\\[mods]]([^\\[]*)").matcher(text);
        while (section.find()) {
            Matcher id = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(section.group(1));
            if (id.find()) modIds.add(id.group(1));
        }
        if (modIds.isEmpty()) throw new IllegalStateException("mods.toml names no [[mods]] modId");
    }

    void scanRoot(Path root) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                try (InputStream in = Files.newInputStream(file)) {
                    read(new ClassReader(in));
                }
            }
        }
    }

    private void read(ClassReader reader) {
        String name = reader.getClassName().replace('/', '.');
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (MOD.equals(descriptor)) {
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String key, Object value) {
                            if ("value".equals(key)) classes.add(new Found(name, (String) value, false, false, List.of()));
                        }
                    };
                }
                if (SUBSCRIBER.equals(descriptor)) {
                    Map<String, Object> values = new HashMap<>();
                    List<String> dists = new ArrayList<>();
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String key, Object value) { values.put(key, value); }

                        @Override
                        public void visitEnum(String key, String desc, String value) { values.put(key, value); }

                        @Override
                        public AnnotationVisitor visitArray(String key) {
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visitEnum(String k, String desc, String value) { dists.add(value); }
                            };
                        }

                        @Override
                        public void visitEnd() {
                            // ASM reports only values written in the class file, so an omitted
                            // modid gives a null modId, an omitted bus counts as not the mod bus,
                            // and omitted dists leave an empty list.
                            classes.add(new Found(name, (String) values.get("modid"), true, "MOD".equals(values.get("bus")), dists));
                        }
                    };
                }
                return null;
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
