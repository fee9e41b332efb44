// Stand-in for the host (Forge): the loaded mods, and an ASM scan of the mod files on the class path for class annotations.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.annotation.ElementType;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraftforge.forgespi.language.ModFileScanData;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Lookups are static here, unlike Forge, which reaches its mod list through ModList.get(); ids
 * come from a set the host fills, and the scans are built once and cached.
 */
public class ModList {
    /** The ids of the mods the loader found; the host's part fills it. */
    public static final Set<String> LOADED_MODS = new HashSet<>();
    private static List<ModFileScanData> scanData;

    public static boolean isLoaded(String modId) {
        return LOADED_MODS.contains(modId);
    }

    /** One scan per mod file: each class-path root that holds a META-INF/mods.toml. */
    public static synchronized List<ModFileScanData> getAllScanData() {
        if (scanData == null) {
            scanData = new ArrayList<>();
            try {
                for (URL toml : Collections.list(ModList.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                    Path root = toml.getProtocol().equals("jar")
                            ? FileSystems.newFileSystem(toml.toURI(), Map.of()).getPath("/")
                            : Path.of(toml.toURI()).getParent().getParent();
                    scanData.add(scan(root));
                }
            } catch (Exception e) {
                throw new IllegalStateException("Mod scan failed", e);
            }
        }
        return scanData;
    }

    private static ModFileScanData scan(Path root) throws IOException {
        Set<ModFileScanData.AnnotationData> annotations = new HashSet<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                Type clazz = Type.getObjectType(reader.getClassName());
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        // Only class annotations are kept, and their values are dropped as an
                        // empty map, whereas Forge's scan also records field and method
                        // annotations and their values.
                        annotations.add(new ModFileScanData.AnnotationData(Type.getType(descriptor), ElementType.TYPE, clazz, clazz.getClassName(), Map.of()));
                        return null;
                    }
                }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            }
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
        return new ModFileScanData(annotations);
    }
}
