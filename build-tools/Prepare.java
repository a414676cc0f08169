/*
 * Turns the project's AAR files into inputs that a standalone aapt can compile. main takes the
 * project root, sorts the AARs and loads the attribute names the framework package declares, then
 * unpacks class jars and resource folders under target before making one aapt call. Resource
 * rewriting reads two shared static collections that earlier steps fill: frameworkAttrs from an
 * aapt dump and macros from every AAR. Both must be complete before writeResources runs. A stamp
 * file skips unpacking on later builds, but the package list and resource folder list are rebuilt
 * and aapt runs every time.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
 * to target/aars (classes into target/classes, androidx.test ones into target/test-classes),
 * rewrites their resources into the form Debian's aapt (API 29) reads, and runs aapt over the app's
 * and the AARs' resources to make target/resources.ap_ and the R classes.
 */
public class Prepare {
    /**
     * Passed to aapt as the include package (-I), and also dumped to fill frameworkAttrs with its
     * attr specs.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final int MAX_API = 29;
    /**
     * Name prefixes that rank puts first, in this order. The sort sets the order of the aapt
     * resource folders and decides which AAR's macro wins when two share a name.
     */
    static final List<String> FIRST = List.of("material", "appcompat");
    /**
     * Format given to each attribute that a styleable declares locally, so the attribute accepts
     * any of these value kinds.
     */
    static final String ANY_FORMAT = "reference|string|color|boolean|integer|float|dimension";

    /**
     * Set once at the start of main; runAapt and the unpack paths resolve against them.
     */
    static Path root, target;
    /**
     * Attribute names found in the framework dump. The rewrite methods drop or rename any
     * android:X whose X is not in this set.
     */
    static final Set<String> frameworkAttrs = new HashSet<>();
    /**
     * Maps each macro name to its trimmed body, merged across all AARs; an AAR later in sort order
     * overwrites an earlier one's value.
     */
    static final Map<String, String> macros = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // args[0] is the project root; no other argument is read.
        root = Paths.get(args[0]).toAbsolutePath();
        target = root.resolve("target");
        Path aarDir = target.resolve("aars");
        Path resRoot = target.resolve("aar-res");
        List<Path> aars = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aarDir, "*.aar")) {
            ds.forEach(aars::add);
        }
        // Names starting with material-1 sort first, then appcompat-1, then every other AAR
        // ordered by full path.
        aars.sort(Comparator.comparing((Path p) -> rank(p)).thenComparing(Path::toString));
        // Loaded on every run, though only the rewrite step reads it.
        loadFrameworkAttrs();

        Path stamp = target.resolve("aar-unpacked.stamp");
        // The stamp is written only after every AAR's resources are out. An interrupted run
        // therefore leaves no stamp, and the next run deletes aar-res and starts over.
        boolean unpack = !Files.exists(stamp);
        List<String> packages = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        if (unpack) deleteTree(resRoot);
        for (Path aar : aars) {
            // The file name without .aar names this AAR's folder under aar-res in both passes.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                ZipEntry manifest = zip.getEntry("AndroidManifest.xml");
                if (manifest != null) {
                    String m = new String(zip.getInputStream(manifest).readAllBytes(), StandardCharsets.UTF_8);
                    // Only the first package attribute counts, and a package already taken from an
                    // earlier AAR is not added twice.
                    Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                    if (pm.find() && !packages.contains(pm.group(1))) packages.add(pm.group(1));
                }
                if (unpack) {
                    // Jars of AARs whose names start with monitor-, espresso- or runner- go to
                    // test-classes; all others go to classes.
                    Path classes = target.resolve(name.startsWith("monitor-") || name.startsWith("espresso-")
                            || name.startsWith("runner-") ? "test-classes" : "classes");
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        // classes.jar and any jar under libs/ are merged into the same class
                        // folder.
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            unzipJar(zip.getInputStream(e), classes);
                        }
                    }
                    // Macros are gathered from every AAR before any resources are written, because
                    // one AAR's files may use a macro defined in another.
                    collectMacros(zip);
                }
            }
            // Added whether or not this run unpacks, so aapt still gets each folder when the stamp
            // exists.
            resDirs.add(resRoot.resolve(name));
        }
        // Second pass: writes resources only once every macro is known.
        if (unpack) {
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    writeResources(zip, resRoot.resolve(name));
                }
            }
            Files.writeString(stamp, "ok");
        }
        runAapt(resDirs, packages);
    }

    /**
     * Returns the index of the first FIRST entry that, followed by -1, begins the file name, and
     * FIRST.size() otherwise. For example, appcompat-1x.aar ranks 1 and core-x.aar ranks 2.
     */
    static int rank(Path p) {
        String n = p.getFileName().toString();
        for (int i = 0; i < FIRST.size(); i++) {
            if (n.startsWith(FIRST.get(i) + "-1")) return i;
        }
        return FIRST.size();
    }

    static void loadFrameworkAttrs() throws Exception {
        // Error output is merged into the read stream, so one loop drains the process and it
        // cannot stall on a full error pipe.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        // A line holding spec resource 0x... android:attr/textColor adds textColor.
        Pattern attr = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                Matcher m = attr.matcher(line);
                if (m.find()) frameworkAttrs.add(m.group(1));
            }
        }
        // Waits for exit only after the output has been read to its end.
        p.waitFor();
    }

    /**
     * Copies every file of a nested jar stream into out under the same relative path. Existing
     * files are replaced, so a class from a later AAR overwrites one from an earlier AAR.
     */
    static void unzipJar(InputStream in, Path out) throws IOException {
        try (ZipInputStream z = new ZipInputStream(in)) {
            ZipEntry e;
            while ((e = z.getNextEntry()) != null) {
                if (e.isDirectory() || e.getName().endsWith("module-info.class")) continue;
                Path f = out.resolve(e.getName());
                Files.createDirectories(f.getParent());
                Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Reads only XML entries under res/values folders. A macro body is taken up to the first <, so
     * a macro whose body holds markup is not matched.
     */
    static void collectMacros(ZipFile zip) throws IOException {
        Pattern macro = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
        for (ZipEntry e : Collections.list(zip.entries())) {
            if (!e.getName().startsWith("res/values") || !e.getName().endsWith(".xml")) continue;
            Matcher m = macro.matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    /**
     * True when the folder has a -vN qualifier, followed by - or the end of the name, with N above
     * MAX_API. So values-v31 and values-night-v31 are skipped, while values-v29 and drawable-v21
     * are kept.
     */
    static boolean skippedFolder(String folder) {
        Matcher m = Pattern.compile("-v(\\d+)(?:-|$)").matcher(folder);
        return m.find() && Integer.parseInt(m.group(1)) > MAX_API;
    }

    static void writeResources(ZipFile zip, Path out) throws IOException {
        Map<String, String> placeholders = new TreeMap<>();
        Set<String> defined = new HashSet<>();
        Pattern named = Pattern.compile("<(color|dimen|bool|integer|string|style|item type=\"(\\w+)\")\\s[^>]*?name=\"([^\"]+)\"");
        // Matches only when name is the first attribute after the tag; the key it yields is
        // type/name, for example string/title.
        Pattern namedAlt = Pattern.compile("<(color|dimen|bool|integer|string|style)\\s+name=\"([^\"]+)\"");
        Map<String, String> skippedValues = new HashMap<>();
        for (ZipEntry e : Collections.list(zip.entries())) {
            String n = e.getName();
            if (!n.startsWith("res/") || e.isDirectory()) continue;
            String[] parts = n.split("/");
            // Only entries exactly one folder deep under res count.
            if (parts.length != 3) continue;
            String folder = parts[1];
            byte[] data = zip.getInputStream(e).readAllBytes();
            // type is the folder name up to its first -, so layout-land gives layout; resName is
            // cut at the first dot, so foo.9.png gives foo.
            String type = folder.split("-")[0];
            String resName = parts[2].replaceAll("\\..*$", "");
            // A skipped folder writes nothing; its names are remembered with their type for the
            // placeholder pass.
            if (skippedFolder(folder)) {
                if (folder.startsWith("values")) {
                    Matcher m = namedAlt.matcher(new String(data, StandardCharsets.UTF_8));
                    while (m.find()) skippedValues.put(m.group(1) + "/" + m.group(2), m.group(1));
                } else {
                    skippedValues.put(type + "/" + resName, type);
                }
                continue;
            }
            Path f = out.resolve(n);
            Files.createDirectories(f.getParent());
            if (n.endsWith(".xml")) {
                String text = new String(data, StandardCharsets.UTF_8);
                // Values files go through rewriteValues; every other XML file goes through
                // rewriteFile with its type.
                text = folder.startsWith("values") ? rewriteValues(text) : rewriteFile(text, type);
                if (folder.startsWith("values")) {
                    // Names are read after the rewrite, so entries it turned into item tags are
                    // not recorded here.
                    Matcher m = namedAlt.matcher(text);
                    while (m.find()) defined.add(m.group(1) + "/" + m.group(2));
                } else {
                    defined.add(type + "/" + resName);
                }
                Files.writeString(f, text);
            } else {
                defined.add(type + "/" + resName);
                Files.write(f, data);
            }
        }
        // Resources defined only in folders above API 29 keep their R fields as placeholders.
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Each skipped name that no kept folder defined becomes a default entry; a type outside
        // this switch gets no entry.
        for (Map.Entry<String, String> s : skippedValues.entrySet()) {
            if (defined.contains(s.getKey())) continue;
            String name = s.getKey().substring(s.getKey().indexOf('/') + 1);
            switch (s.getValue()) {
                case "color": sb.append("  <color name=\"").append(name).append("\">#FF808080</color>\n"); break;
                case "dimen": sb.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
                case "bool": sb.append("  <bool name=\"").append(name).append("\">false</bool>\n"); break;
                case "integer": sb.append("  <integer name=\"").append(name).append("\">0</integer>\n"); break;
                case "string": sb.append("  <string name=\"").append(name).append("\"></string>\n"); break;
                case "style": sb.append("  <style name=\"").append(name).append("\"/>\n"); break;
                case "drawable": sb.append("  <drawable name=\"").append(name).append("\">#00000000</drawable>\n"); break;
                default: break;
            }
        }
        sb.append("</resources>\n");
        // Written even when it holds no entries, so every unpacked AAR ends up with a res folder.
        Path f = out.resolve("res/values/zz_placeholders.xml");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.toString());
    }

    static String inlineMacros(String text) {
        Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
        m.appendTail(sb);
        return sb.toString();
    }

    static String rewriteValues(String text) {
        // Macro definitions are removed from the output because their bodies were already
        // collected into macros.
        text = text.replaceAll("(?s)<macro\\s+name=\"[^\"]+\"\\s*>[^<]*</macro>", "");
        text = inlineMacros(text);
        // For example, <id name="x"/> becomes <item type="id" name="x"/>.
        text = text.replaceAll("<id\\s+name=", "<item type=\"id\" name=");
        // A dimen whose body ends in % becomes a fraction item: <dimen name="w">50%</dimen>
        // becomes <item type="dimen" format="fraction" name="w">50%</item>.
        text = text.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>",
                "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        // Style items for attributes API 29 lacks.
        Matcher item = Pattern.compile("(?s)<item\\s+name=\"android:(\\w+)\"\\s*>.*?</item>").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (item.find()) {
            // An item for an attribute the framework knows is kept as is; any other item is
            // removed together with its body.
            item.appendReplacement(sb, frameworkAttrs.contains(item.group(1)) ? Matcher.quoteReplacement(item.group()) : "");
        }
        item.appendTail(sb);
        text = sb.toString();
        // Styleables: duplicate android: attrs dropped, unknown ones declared locally as android_X.
        Matcher st = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(text);
        sb = new StringBuilder();
        while (st.find()) {
            String block = st.group();
            Set<String> seen = new HashSet<>();
            // Matches both a self-closing attr and one with a body up to </attr>. Either way the
            // match is replaced by a bare element, so enum or flag children are dropped.
            Matcher a = Pattern.compile("(?s)<attr\\s+[^>]*?name=\"android:(\\w+)\"[^>]*?(/>|>.*?</attr>)").matcher(block);
            StringBuilder b = new StringBuilder();
            while (a.find()) {
                String attr = a.group(1);
                String rep;
                // seen is kept per block. A second android:foo in the same styleable is removed; a
                // foo the framework knows becomes a plain reference; an unknown foo becomes
                // android_foo with ANY_FORMAT.
                if (!seen.add(attr)) rep = "";
                else if (frameworkAttrs.contains(attr)) rep = "<attr name=\"android:" + attr + "\"/>";
                else rep = "<attr name=\"android_" + attr + "\" format=\"" + ANY_FORMAT + "\"/>";
                a.appendReplacement(b, Matcher.quoteReplacement(rep));
            }
            a.appendTail(b);
            st.appendReplacement(sb, Matcher.quoteReplacement(b.toString()));
        }
        st.appendTail(sb);
        return sb.toString();
    }

    /**
     * After inlining macros, removes each android:X="..." attribute, with its leading whitespace,
     * whose X the framework lacks.
     */
    static String rewriteFile(String text, String type) {
        text = inlineMacros(text);
        Matcher a = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (a.find()) {
            a.appendReplacement(sb, frameworkAttrs.contains(a.group(1)) ? Matcher.quoteReplacement(a.group()) : "");
        }
        a.appendTail(sb);
        text = sb.toString();
        // In layouts every @id/ reference becomes @+id/, which declares the id when no resource
        // defines it.
        if (type.equals("layout")) text = text.replace("\"@id/", "\"@+id/");
        return text;
    }

    /**
     * Makes one aapt package call that writes R sources to generated-sources/r and the packaged
     * resources to target/resources.ap_.
     */
    static void runAapt(List<Path> resDirs, List<String> packages) throws Exception {
        Path gen = target.resolve("generated-sources/r");
        // Cleared first so that R files for packages no longer present do not remain.
        deleteTree(gen);
        Files.createDirectories(gen);
        // -f overwrites existing output, and -m creates package folders under the -J directory.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", root.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", root.resolve("src/main/res").toString()));
        // The app's own res folder comes first, then each AAR folder in sort order; a folder
        // without res is skipped.
        for (Path r : resDirs) {
            if (Files.isDirectory(r.resolve("res"))) {
                cmd.add("-S");
                cmd.add(r.resolve("res").toString());
            }
        }
        // This one name is taken out of the extra packages; the rest are joined with : and each
        // gets its own R class.
        packages.remove("com.norlefen.connect");
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        // aapt's output goes straight to the build log, and a non-zero exit fails the build.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
    }

    /**
     * Deletes children before their parents by walking paths in reverse order; a path that does
     * not exist is left alone.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var s = Files.walk(p)) {
            s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
        }
    }
}
