/*
 * A single main run drives the whole pipeline: it walks every AAR on the test list, but only those
 * also on the main list add res folders to the shared aapt argument list and their R.txt keys to
 * libSymbols. aapt must run before any library R is written, because writeR looks each library key
 * up in the symbol file this run writes into target/aar, so library constants take the ids of the
 * app run. Keys in a library's R.txt that this run does not produce are dropped.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * The build step that turns the AARs Maven resolved into what javac, aapt and Robolectric use:
 * explodes each AAR under target/aar, unpacks its classes.jar and libs/*.jar into target/classes,
 * runs aapt once over the app's res and every library's res (target/resources.ap_ and the app's R),
 * and writes each library package's R with the ids of that same run.
 * Usage: java tools/Aars.java PROJECT_DIR (reads target/aar/main.txt and test.txt).
 */
public class Aars {
    /**
     * Passed to aapt with -I so android: references resolve; the path is fixed, so the file must
     * exist there.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = base.resolve("target"), aarDir = target.resolve("aar");
        Path classes = target.resolve("classes"), gen = target.resolve("generated-sources/r");
        // The test list decides which AARs are unpacked into classes and the main list which ones
        // add resources, so an entry only in main.txt is never processed.
        List<String> main = list(aarDir.resolve("main.txt")), all = list(aarDir.resolve("test.txt"));
        Files.createDirectories(classes);
        // With -m and -J, aapt writes R.java; --auto-add-overlay lets the -S folders added later
        // bring in resources that the earlier ones lack.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-S", base.resolve("src/main/res").toString()));
        // The TreeMap keeps library packages sorted; each set keeps R.txt line order and drops
        // duplicate keys.
        Map<String, Set<String>> libSymbols = new TreeMap<>();
        for (String aar : all) {
            // For example, a path ending in foo-1.0.aar is exploded into target/aar/foo-1.0.
            String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = aarDir.resolve(name);
            unzip(Paths.get(aar), dir);
            unzipClasses(dir.resolve("classes.jar"), classes);
            File[] libs = dir.resolve("libs").toFile().listFiles();
            // listFiles gives null when the AAR has no libs folder.
            if (libs != null) for (File jar : libs) unzipClasses(jar.toPath(), classes);
            // Jars of test-only AARs still land in classes, but their resources and symbols are
            // skipped.
            if (!main.contains(aar)) continue;
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                // Values files are rewritten in place before aapt reads them.
                fixIds(res);
                aapt.addAll(List.of("-S", res.toString()));
            }
            Path rtxt = dir.resolve("R.txt");
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // Without a package attribute or an R.txt, the library gets no R class of its own.
            if (pkg != null && Files.exists(rtxt)) {
                Set<String> keys = libSymbols.computeIfAbsent(pkg, k -> new LinkedHashSet<>());
                for (String line : Files.readAllLines(rtxt)) if (!line.isBlank()) keys.add(key(line));
            }
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) aapt.addAll(List.of("-A", assets.toString()));
        // Old R sources are removed first, so a package that has left the AAR lists keeps no stale
        // R.java.
        deleteTree(gen);
        Files.createDirectories(gen);
        // --output-text-symbols makes aapt write the R.txt that is read below into target/aar, the
        // same folder the AARs are exploded in.
        aapt.addAll(List.of("-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", aarDir.toString()));
        Process p = new ProcessBuilder(aapt).inheritIO().start();
        // A nonzero exit stops the build before any library R could be written from an old R.txt.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> appSymbols = new LinkedHashMap<>();
        // If a key appears twice, the later line replaces the earlier one in this map.
        for (String line : Files.readAllLines(aarDir.resolve("R.txt"))) if (!line.isBlank()) appSymbols.put(key(line), line);
        String appPackage = manifestPackage(base.resolve("src/main/AndroidManifest.xml"));
        for (Map.Entry<String, Set<String>> lib : libSymbols.entrySet()) {
            // A library that shares the app's package would map to the same gen path and overwrite
            // the R.java that aapt wrote.
            if (lib.getKey().equals(appPackage)) continue;
            writeR(gen, lib.getKey(), lib.getValue(), appSymbols);
        }
    }

    static List<String> list(Path file) throws IOException {
        String text = Files.exists(file) ? Files.readString(file).trim() : "";
        // Entries are split on the platform path separator (':' on Linux); a missing or blank file
        // gives an empty list.
        return text.isEmpty() ? List.of() : Arrays.asList(text.split(File.pathSeparator));
    }

    /** "int[] styleable Foo { … }" → "styleable Foo". */
    static String key(String line) {
        // For example, "int id title 0x7f0b0001" gives "id title"; a non-blank line with fewer
        // than three fields throws ArrayIndexOutOfBoundsException.
        String[] f = line.trim().split("\\s+");
        return f[1] + " " + f[2];
    }

    static void writeR(Path gen, String pkg, Set<String> keys, Map<String, String> symbols) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String k : keys) {
            String line = symbols.get(k);
            // Keys that the app run did not produce are skipped without notice.
            if (line == null) continue;
            // A limit of 4 keeps the value whole: "int[] styleable Foo { 0x1, 0x2 }" splits into
            // int[], styleable, Foo and "{ 0x1, 0x2 }".
            String[] f = line.trim().split("\\s+", 4);
            types.computeIfAbsent(f[1], t -> new StringBuilder()).append("    public static final ")
                    .append(f[0]).append(' ').append(f[2]).append(" = ").append(f[3]).append(";\n");
        }
        // Nested classes come out sorted by type name because types is a TreeMap, so attr comes
        // before id and id before styleable.
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            java.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        java.append("}\n");
        // Package a.b is written to gen/a/b/R.java.
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, java.toString());
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // The first package="..." in the manifest text wins, whatever element holds it.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /** aapt 1 reads no {@code <id name="x"/>} in values files written by aapt2. */
    static void fixIds(Path res) throws IOException {
        // Matches values, values-v21 and any other folder whose name starts with values; a res
        // path that cannot be listed gives null.
        File[] dirs = res.toFile().listFiles((d, n) -> n.startsWith("values"));
        if (dirs == null) return;
        for (File dir : dirs) for (File xml : Objects.requireNonNull(dir.listFiles())) {
            String text = Files.readString(xml.toPath(), StandardCharsets.UTF_8);
            // For example, <id name="x"/> becomes <item type="id" name="x"/>; a file is written
            // back only when something changed.
            String fixed = text.replaceAll("<id name=", "<item type=\"id\" name=");
            if (!fixed.equals(text)) Files.writeString(xml.toPath(), fixed, StandardCharsets.UTF_8);
        }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        // Extraction is skipped when the folder is at least as new as the AAR; a newer AAR causes
        // the folder to be deleted and unpacked again.
        if (Files.isDirectory(dir) && Files.getLastModifiedTime(dir).compareTo(Files.getLastModifiedTime(zip)) >= 0) return;
        deleteTree(dir);
        extract(zip, dir, false);
    }

    static void unzipClasses(Path jar, Path classes) throws IOException {
        if (Files.exists(jar)) extract(jar, classes, true);
    }

    static void extract(Path zip, Path dir, boolean classesOnly) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Every jar's manifest would land at the same path in classes, so manifests are
                // skipped when unpacking classes.
                if (e.isDirectory() || (classesOnly && e.getName().equals("META-INF/MANIFEST.MF"))) continue;
                Path out = dir.resolve(e.getName()).normalize();
                // Entries whose normalized path falls outside the target folder, such as ../x, are
                // skipped.
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                // With REPLACE_EXISTING, a later jar overwrites a file of the same name taken from
                // an earlier one.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var walk = Files.walk(dir)) {
            // Reverse order removes children before their folders; a failed delete is ignored.
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
