/*
 * Loads every symbol line of the app's R.txt into a map keyed by its first three fields, then
 * visits the AAR directories in sorted order. For each directory with a non-empty R.txt it reads
 * the package from the manifest, swaps each listed symbol's value for the app's, groups the
 * declarations by resource type and writes one R.java under OUT_DIR. It prints a count of the
 * files written.
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Writes slim R.java files for AAR libraries: for every unpacked AAR dir with a non-empty R.txt,
 * an R class in the AAR's package holding only the symbols of that R.txt, with the ids aapt gave the app
 * (read from the app's R.txt written by aapt --output-text-symbols).
 * Run with the JDK's source launcher: java LibR.java APP_R_TXT AAR_DIR OUT_DIR
 */
public class LibR {
    public static void main(String[] args) throws IOException {
        Map<String, String> ids = new HashMap<>(); // "int attr foo" -> "0x7f010000" / "int[] styleable Bar" -> "{ ... }"
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            // Limit 4 leaves everything after the third space in p[3], so a brace list with spaces
            // inside stays one value; lines with fewer than four fields are skipped.
            String[] p = line.split(" ", 4);
            if (p.length == 4) ids.put(p[0] + " " + p[1] + " " + p[2], p[3]);
        }
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        int n = 0;
        try (Stream<Path> dirs = Files.list(Path.of(args[1]))) {
            // Sorting fixes the visiting order, so if two directories name the same package, the
            // later one's file replaces the earlier one's.
            for (Path dir : (Iterable<Path>) dirs.sorted()::iterator) {
                Path rtxt = dir.resolve("R.txt");
                if (!Files.isRegularFile(rtxt) || Files.size(rtxt) == 0) continue;
                // Only the first package="..." match in the raw manifest text counts; a missing
                // manifest makes readString throw.
                Matcher m = pkg.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (!m.find()) throw new IllegalStateException("no package in " + dir);
                String p = m.group(1);
                // TreeMap keeps the nested classes in type-name order, so attr comes before id and
                // id before string.
                Map<String, StringBuilder> types = new TreeMap<>();
                for (String line : Files.readAllLines(rtxt)) {
                    String[] f = line.split(" ", 4);
                    if (f.length < 3) continue;
                    // The library's own value in f[3] is ignored; only the app's value, found
                    // under a key such as int attr foo, is written.
                    String v = ids.get(f[0] + " " + f[1] + " " + f[2]);
                    if (v == null) { System.err.println("LibR: " + p + ": not in app R.txt: " + line); continue; }
                    // Within one type, declarations keep their R.txt line order.
                    types.computeIfAbsent(f[1], k -> new StringBuilder())
                         .append("    public static final ").append(f[0]).append(' ').append(f[2]).append(" = ").append(v).append(";\n");
                }
                StringBuilder src = new StringBuilder("package " + p + ";\n\npublic final class R {\n");
                types.forEach((t, body) -> src.append("  public static final class ").append(t).append(" {\n").append(body).append("  }\n"));
                src.append("}\n");
                // Package a.b gives OUT_DIR/a/b/R.java.
                Path out = Path.of(args[2], p.replace('.', '/'), "R.java");
                Files.createDirectories(out.getParent());
                Files.writeString(out, src);
                n++;
            }
        }
        System.out.println("LibR: wrote " + n + " library R classes");
    }
}
