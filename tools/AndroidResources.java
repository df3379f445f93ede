// Build helper run by Maven (exec-maven-plugin) as a single-file Java program: `java tools/AndroidResources.java key=value...`
// 1. unpacks every AAR listed by maven-dependency-plugin:build-classpath (runtime list and test list),
//    and copies their classes.jar / libs/*.jar content into target/classes (runtime AARs) or target/test-classes (test-only AARs);
// 2. rewrites AAR (and app) resources so that Debian's aapt v1 (framework API 29) accepts them;
// 3. pins the resource ids of the hand-written R.java file(s) with a generated values/public.xml;
// 4. merges the <application> children of the AAR manifests into the app manifest;
// 5. runs aapt: resources.ap_ (resources + assets, for Robolectric binary mode) and R.java for every AAR package.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * All state is static and shared between the steps, so the order of steps in main matters.
 * loadFrameworkPublic and collectMacros must fill fwPublic and macros before any filter reads
 * them. filterValues fills droppedStyleableAttrs, which patchStyleables reads only after aapt has
 * run.
 */
public class AndroidResources {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String AAPT_NS = "http://schemas.android.com/aapt";
  static final String TOOLS_NS = "http://schemas.android.com/tools";
  /**
   * Matches an API-level qualifier only as a whole dash-separated part of a directory name.
   * drawable-v21 and values-night-v31 give 21 and 31, while values-vi has no digits after v and
   * does not match.
   */
  static final Pattern VQ = Pattern.compile("(?:^|-)v(\\d+)(?:$|-)");
  static final Pattern ANDROID_REF = Pattern.compile("[@?]android:(?:([a-zA-Z]+)/)?([A-Za-z0-9_.]+)");
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

  /**
   * Command-line options as key=value pairs; o reads one with a default.
   */
  static Map<String, String> opt = new LinkedHashMap<>();
  static Set<String> fwPublic = new HashSet<>(); // "attr/lStar", "color/system_accent1_100", ...
  /**
   * Macro name to its trimmed text, gathered from every resource source into one map. Sources are
   * read app first, so a later source with the same macro name replaces an earlier value.
   */
  static Map<String, String> macros = new HashMap<>();
  static Map<String, Set<String>> droppedStyleableAttrs = new TreeMap<>(); // styleable -> framework attrs newer than maxSdk
  /**
   * Highest API level kept: qualifier directories above it are dropped, and framework names are
   * checked against the API level of the framework APK given.
   */
  static int maxSdk;
  static boolean verbose;
  /**
   * Notes on every rewrite. At the end of main they are written to log.txt together with aapt's
   * output.
   */
  static List<String> log = new ArrayList<>();

  static String o(String k, String d) { return opt.getOrDefault(k, d); }

  public static void main(String[] args) throws Exception {
    // Each argument is split at its first '=', so a value may itself contain '='. A repeated key
    // keeps its last value.
    for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
    long t0 = System.currentTimeMillis();
    Path out = Paths.get(o("out", "target/android"));
    Path classes = Paths.get(o("classes", "target/classes"));
    Path testClasses = Paths.get(o("testClasses", "target/test-classes"));
    Path fw = Paths.get(o("framework", "/usr/share/android-framework-res/framework-res.apk"));
    String aapt = o("aapt", "aapt");
    maxSdk = Integer.parseInt(o("maxSdk", "29"));
    verbose = Boolean.parseBoolean(o("verbose", "false"));
    // The output folder is rebuilt on every run, so no file from an earlier run survives into this
    // one.
    deleteTree(out);
    Files.createDirectories(out);

    List<Path> runtimeAars = readList(o("aars", "target/aars-runtime.txt"));
    List<Path> testAars = readList(o("testAars", "target/aars-test.txt"));
    // An AAR on both lists is unpacked once, with its classes going only to the runtime class
    // folder.
    testAars.removeAll(runtimeAars);

    // -- 1. unpack
    List<Path> unpacked = new ArrayList<>();
    // Runtime and test AARs share the aars folder but pour their classes into different class
    // folders.
    for (Path aar : runtimeAars) unpacked.add(unpackAar(aar, out.resolve("aars"), classes));
    List<Path> unpackedTest = new ArrayList<>();
    for (Path aar : testAars) unpackedTest.add(unpackAar(aar, out.resolve("aars"), testClasses));

    // -- 2. filter resources
    loadFrameworkPublic(aapt, fw);
    Path appRes = Paths.get(o("res", "src/main/res"));
    List<Path> resSources = new ArrayList<>(); // in priority order (app first)
    List<String> resNames = new ArrayList<>();
    // The app's res comes first when it exists, so filtered.get(0) below is the app folder.
    // Without one, the first AAR's folder receives the generated ids and public files.
    if (Files.isDirectory(appRes)) { resSources.add(appRes); resNames.add("app"); }
    for (Path d : unpacked) if (Files.isDirectory(d.resolve("res"))) { resSources.add(d.resolve("res")); resNames.add(d.getFileName().toString()); }
    // Macros from every source are collected before any file is filtered, so a file may use a
    // macro defined in another library.
    for (Path r : resSources) collectMacros(r);
    List<Path> filtered = new ArrayList<>();
    for (int i = 0; i < resSources.size(); i++) {
      // Each source gets its own folder under out/res, named app or after the unpacked AAR.
      Path dst = out.resolve("res").resolve(resNames.get(i));
      filterResDir(resSources.get(i), dst);
      filtered.add(dst);
    }

    // -- 3. declare every @+id up front (aapt v1 rejects forward @id references), pin ids of hand-written R classes
    Map<String, Set<String>> defined = new HashMap<>();
    // Names are collected from the filtered copies, so resources in directories dropped for a
    // too-new API level are not counted as defined.
    for (Path f : filtered) collectDefined(f, defined);
    StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    // Every @+id seen in any source is declared once, sorted, in the first folder, so a layout may
    // reference an id that another file creates later.
    for (String id : new TreeSet<>(defined.getOrDefault("id", Set.of()))) ids.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
    Files.createDirectories(filtered.get(0).resolve("values"));
    Files.writeString(filtered.get(0).resolve("values/zz_generated_ids.xml"), ids + "</resources>\n");
    Set<String> appRPackages = new LinkedHashSet<>();
    // pinR is a comma-separated list of hand-written R.java files. Without it no public file is
    // written and aapt assigns ids freely.
    if (!o("pinR", "").isEmpty()) {
      StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
      Map<String, String> seenIds = new HashMap<>();
      int pinned = 0, missing = 0;
      for (String rf : o("pinR", "").split(",")) {
        String src = Files.readString(Paths.get(rf.trim()));
        // The package of each R file is remembered so that aapt is not asked to generate a second
        // R class for it below.
        Matcher pm = Pattern.compile("^\\s*package\\s+([\\w.]+)\\s*;", Pattern.MULTILINE).matcher(src);
        if (pm.find()) appRPackages.add(pm.group(1));
        for (String[] e : parseR(src)) {
          // Ids may be hex or decimal. For example, 2131230720 and 0x7f080000 both become the same
          // text 0x7f080000, so two files can be compared.
          String type = e[0], field = e[1]; long id = e[2].startsWith("0x") ? Long.parseLong(e[2].substring(2), 16) : Long.parseLong(e[2]);
          String hex = String.format("0x%08x", id);
          String key = type + "/" + field;
          // The same type/name in two R files must carry the same id. A repeat with an equal id is
          // skipped, so each pin is written once.
          if (seenIds.containsKey(key)) {
            if (!seenIds.get(key).equals(hex)) throw new IllegalStateException("R files disagree on " + key + ": " + seenIds.get(key) + " vs " + hex);
            continue;
          }
          seenIds.put(key, hex);
          // An R field may not spell the resource name exactly, because R turns dots into
          // underscores; resolveName maps the field back to the defined name.
          String name = resolveName(defined, type, field);
          // A field whose resource no source defines cannot be pinned. It is logged and counted,
          // and it fails the build only when strictPins is true.
          if (name == null) { missing++; log.add("pin skipped, resource not defined: " + key + " " + hex); continue; }
          pub.append("  <public type=\"").append(type).append("\" name=\"").append(name).append("\" id=\"").append(hex).append("\"/>\n");
          pinned++;
        }
      }
      pub.append("</resources>\n");
      Path pubFile = filtered.get(0).resolve("values/zz_generated_public.xml");
      Files.createDirectories(pubFile.getParent());
      Files.writeString(pubFile, pub.toString());
      System.out.println("[android-res] pinned " + pinned + " ids from hand-written R, " + missing + " not defined (see " + out.resolve("log.txt") + ")");
      if (missing > 0 && Boolean.parseBoolean(o("strictPins", "false"))) throw new IllegalStateException(missing + " pinned resources are not defined");
    }

    // -- 4. manifest merge
    Path manifest = Paths.get(o("manifest", "src/main/AndroidManifest.xml"));
    List<Path> manifestLibs = new ArrayList<>(unpacked);
    if (Boolean.parseBoolean(o("mergeTestManifests", "false"))) manifestLibs.addAll(unpackedTest);
    // The app package from the merged manifest is returned so that it can be left out of the extra
    // R packages below.
    String appPackage = mergeManifests(manifest, manifestLibs, out.resolve("AndroidManifest.xml"));

    // -- 5. aapt
    Set<String> extra = new LinkedHashSet<>();
    // Only AARs with a non-empty R.txt get an R class. Packages already served by a hand-written
    // R, or equal to the app package, are skipped.
    for (Path d : unpacked) {
      Path rtxt = d.resolve("R.txt");
      if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
        String p = manifestPackage(d.resolve("AndroidManifest.xml"));
        if (p != null && !appRPackages.contains(p) && !p.equals(appPackage)) extra.add(p);
      }
    }
    Path rOut = Paths.get(o("rOut", "target/generated-sources/aapt"));
    deleteTree(rOut);
    Files.createDirectories(rOut);
    // aapt writes its main R class into this throwaway package, which is deleted after the run;
    // only the R classes for --extra-packages are kept.
    String dummy = "aapt.generated.unused";
    // -m creates package folders under the -J folder, --auto-add-overlay lets later -S folders add
    // resources the first lacks, and -I links against the framework APK.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
        "-M", out.resolve("AndroidManifest.xml").toString(), "-I", fw.toString()));
    // On a clash, an earlier -S folder wins over a later one, which is why the app folder is
    // listed first.
    for (Path f : filtered) { cmd.add("-S"); cmd.add(f.toString()); }
    Path assets = Paths.get(o("assets", "src/main/assets"));
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    // -F writes the packaged resources and assets, and -J writes the R sources.
    cmd.addAll(List.of("-F", o("apk", "target/resources.ap_"), "-J", rOut.toString(), "--custom-package", dummy));
    if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extra)); }
    Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    // Error output is merged into stdout and read to the end before waitFor, so aapt cannot stall
    // on a full pipe.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String aaptOut = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    // The log is written before the exit code is checked, so log.txt also exists when aapt fails.
    Files.writeString(out.resolve("log.txt"), String.join("\n", log) + "\n--- aapt\n" + aaptOut);
    if (rc != 0) { System.out.println(aaptOut); throw new IllegalStateException("aapt failed (" + rc + "), command in " + out.resolve("aapt-command.txt")); }
    if (!aaptOut.isBlank() && verbose) System.out.println(aaptOut);
    deleteTree(rOut.resolve(dummy.replace('.', '/')));
    // This runs only when some styleable lost a framework attr. The first entry of the android-all
    // list is the jar whose android.R$attr supplies the missing ids.
    if (!droppedStyleableAttrs.isEmpty()) patchStyleables(rOut, Paths.get(readList(o("androidAll", "target/android-all.txt")).get(0).toString()));
    System.out.println("[android-res] " + runtimeAars.size() + " runtime AARs, " + testAars.size() + " test AARs, R for " + extra.size()
        + " packages, " + log.size() + " resource rewrites logged; took " + (System.currentTimeMillis() - t0) + " ms");
  }

  // ---------------------------------------------------------------- AARs
  static List<Path> readList(String file) throws IOException {
    Path f = Paths.get(file);
    // A missing list file means no AARs of that kind. Entries are split on the platform path
    // separator, the form build-classpath writes.
    if (!Files.exists(f)) return new ArrayList<>();
    return Arrays.stream(Files.readString(f).trim().split(Pattern.quote(File.pathSeparator)))
        .filter(s -> !s.isBlank()).map(Paths::get).collect(Collectors.toCollection(ArrayList::new));
  }

  static Path unpackAar(Path aar, Path aarsDir, Path classesDir) throws IOException {
    // The folder is named after the file without .aar, so two AARs with the same file name would
    // share one folder.
    String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
    Path dir = aarsDir.resolve(name);
    unzip(Files.newInputStream(aar), dir, n -> true);
    List<Path> jars = new ArrayList<>();
    if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
    if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(x -> x.toString().endsWith(".jar")).forEach(jars::add); }
    for (Path jar : jars) {
      // Every jar is poured into one class folder. Jar manifests, signature files, module-info and
      // versioned classes are skipped so that one jar's copies do not overwrite another's.
      unzip(Files.newInputStream(jar), classesDir, n -> !(n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")
          || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")));
    }
    return dir;
  }

  interface NameFilter { boolean ok(String n); }

  static void unzip(InputStream in, Path dest, NameFilter f) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
      ZipEntry e;
      while ((e = z.getNextEntry()) != null) {
        String n = e.getName();
        if (e.isDirectory() || !f.ok(n)) continue;
        Path t = dest.resolve(n).normalize();
        // Entries whose normalized path leaves dest, such as ../x, stop the unpacking with an
        // IOException.
        if (!t.startsWith(dest.normalize())) throw new IOException("bad zip entry " + n);
        Files.createDirectories(t.getParent());
        byte[] data = z.readAllBytes();
        // Service files from different jars are merged, keeping the first order and dropping
        // duplicate lines; any other file already present is overwritten by the later jar.
        if (n.startsWith("META-INF/services/") && Files.exists(t)) { // merge service files
          Set<String> lines = new LinkedHashSet<>(Files.readAllLines(t));
          lines.addAll(Arrays.asList(new String(data, StandardCharsets.UTF_8).split("\n")));
          Files.writeString(t, String.join("\n", lines) + "\n");
        } else {
          Files.write(t, data);
        }
      }
    }
  }

  static String manifestPackage(Path manifest) throws Exception {
    if (!Files.exists(manifest)) return null;
    String p = parse(manifest).getDocumentElement().getAttribute("package");
    // getAttribute gives an empty string when the attribute is absent, which is turned into null
    // here.
    return p.isEmpty() ? null : p;
  }

  // ---------------------------------------------------------------- framework
  static void loadFrameworkPublic(String aapt, Path fw) throws Exception {
    // Reads aapt's dump of the framework APK. A spec line whose flags have bit 0x40000000 set is
    // kept as public, stored as type/name, for example attr/lStar.
    Process p = new ProcessBuilder(aapt, "dump", "resources", fw.toString()).redirectErrorStream(true).start();
    Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-zA-Z]+)/([A-Za-z0-9_.]+): flags=0x([0-9a-f]+)");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
      String l;
      while ((l = r.readLine()) != null) {
        Matcher m = spec.matcher(l);
        if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) fwPublic.add(m.group(1) + "/" + m.group(2));
      }
    }
    // A failed dump or one without a single public resource stops the build, because every later
    // check would otherwise drop everything from the framework.
    if (p.waitFor() != 0 || fwPublic.isEmpty()) throw new IllegalStateException("cannot read public resources of " + fw);
  }

  /** true if every @android:type/name or ?android:[attr/]name reference in s is public in the framework */
  static boolean androidRefsOk(String s) {
    if (s == null || !s.contains("android:")) return true;
    Matcher m = ANDROID_REF.matcher(s);
    while (m.find()) {
      // A reference without a type is checked as an attr: ?android:colorAccent checks
      // attr/colorAccent, while @android:drawable/x checks drawable/x.
      String type = m.group(1) == null ? "attr" : m.group(1);
      if (m.group(0).startsWith("?") && m.group(1) == null) type = "attr";
      // A single reference that is not public makes the whole string fail, so the caller drops the
      // whole attribute, item or element.
      if (!fwPublic.contains(type + "/" + m.group(2))) return false;
    }
    return true;
  }

  static boolean androidAttrOk(String name) { // "android:lStar" or "lStar"
    // Only attrs are checked here, with or without the android: prefix: android:lStar and lStar
    // both look up attr/lStar.
    return fwPublic.contains("attr/" + (name.startsWith("android:") ? name.substring(8) : name));
  }

  // ---------------------------------------------------------------- resource rewriting
  static void collectMacros(Path res) throws Exception {
    try (DirectoryStream<Path> ds = Files.newDirectoryStream(res, "values*")) {
      for (Path vd : ds) try (Stream<Path> files = Files.list(vd)) {
        for (Path f : (Iterable<Path>) files::iterator) {
          if (!f.toString().endsWith(".xml")) continue;
          String txt = Files.readString(f);
          // A cheap text test first, so only files that mention <macro are parsed as XML.
          if (!txt.contains("<macro")) continue;
          for (Element e : children(parse(f).getDocumentElement())) if (e.getTagName().equals("macro")) macros.put(e.getAttribute("name"), e.getTextContent().trim());
        }
      }
    }
  }

  static String inlineMacros(String s) {
    // Up to ten rounds run, so a macro whose text names another macro is expanded too. For
    // example, a defined as @macro/b and b as 4dp need two rounds to turn @macro/a into 4dp.
    for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
      Matcher m = MACRO_REF.matcher(s);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String v = macros.get(m.group(1));
        // A reference to a macro defined in no source stops the build rather than leaving @macro/
        // text for aapt.
        if (v == null) throw new IllegalStateException("unknown macro " + m.group(1));
        // quoteReplacement keeps any $ or backslash in the macro text literal in the result.
        m.appendReplacement(sb, Matcher.quoteReplacement(v));
      }
      m.appendTail(sb);
      s = sb.toString();
    }
    return s;
  }

  static void filterResDir(Path src, Path dst) throws Exception {
    try (DirectoryStream<Path> ds = Files.newDirectoryStream(src)) {
      for (Path d : ds) {
        if (!Files.isDirectory(d)) continue;
        String dn = d.getFileName().toString();
        Matcher vm = VQ.matcher(dn);
        // With maxSdk 29, drawable-v31 is skipped as a whole, while drawable-v29 and lower are
        // kept.
        if (vm.find() && Integer.parseInt(vm.group(1)) > maxSdk) { log.add("dropped dir (needs API " + vm.group(1) + "): " + d); continue; }
        // The resource type is the part of the folder name before the first dash: layout-land
        // gives layout.
        String type = dn.contains("-") ? dn.substring(0, dn.indexOf('-')) : dn;
        if (type.equals("navigation")) { // aapt v1 has no navigation type: xml file + <item type="navigation"> alias
          String q = dn.substring(type.length());
          StringBuilder alias = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
          try (Stream<Path> files = Files.list(d)) {
            for (Path f : (Iterable<Path>) files::iterator) {
              String name = f.getFileName().toString().replaceAll("\\.xml$", "");
              filterXmlFile(f, dst.resolve("xml" + q), name + "__navigation.xml");
              alias.append("  <item type=\"navigation\" name=\"").append(name).append("\">@xml/").append(name).append("__navigation</item>\n");
              log.add("navigation " + f + " -> xml" + q + "/" + name + "__navigation.xml + alias");
            }
          }
          Files.createDirectories(dst.resolve("values" + q));
          Files.writeString(dst.resolve("values" + q).resolve("zz_navigation_aliases.xml"), alias + "</resources>\n");
          continue;
        }
        Path dd = dst.resolve(dn);
        Files.createDirectories(dd);
        try (Stream<Path> files = Files.list(d)) {
          for (Path f : (Iterable<Path>) files::iterator) {
            String fn = f.getFileName().toString();
            // Values XML is rewritten element by element and other XML such as layouts or
            // drawables attribute by attribute. Raw files and non-XML files are copied unchanged.
            if (fn.endsWith(".xml") && type.equals("values")) filterValues(f, dd.resolve(fn));
            else if (fn.endsWith(".xml") && !type.equals("raw")) filterXmlFile(f, dd, fn);
            else Files.copy(f, dd.resolve(fn), StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
    }
  }

  static void filterValues(Path f, Path out) throws Exception {
    Document doc = parse(f);
    Element root = doc.getDocumentElement();
    // children returns a separate list, so removing or replacing children of root inside this loop
    // does not disturb the iteration.
    for (Element e : children(root)) {
      String tag = e.getTagName();
      String name = e.getAttribute("name");
      // Macros are dropped here because they were already collected and are inlined wherever they
      // are used.
      if (tag.equals("macro")) { root.removeChild(e); continue; }
      if (tag.equals("id")) { // aapt2 syntax <id name="x"/> -> <item type="id" name="x"/>
        Element item = doc.createElement("item");
        item.setAttribute("type", "id"); item.setAttribute("name", name);
        root.replaceChild(item, e); continue;
      }
      // Macros are inlined before the checks below, so the checks see the expanded text.
      inlineMacrosInText(e);
      // Matches values such as 50% or 10%p. A <dimen name="w">50%</dimen> becomes <item
      // type="dimen" name="w" format="fraction">50%</item>.
      if (tag.equals("dimen") && e.getTextContent().trim().matches("[-0-9.]+%p?")) { // aapt v1: "Fraction types not allowed" in <dimen>
        Element item = doc.createElement("item");
        item.setAttribute("type", "dimen"); item.setAttribute("name", name); item.setAttribute("format", "fraction");
        item.setTextContent(e.getTextContent().trim());
        root.replaceChild(item, e); log.add("dimen fraction -> item " + name + " " + f); continue;
      }
      if (tag.equals("attr") && name.startsWith("android:") && !androidAttrOk(name)) { log.add("dropped attr " + name + " in " + f); root.removeChild(e); continue; }
      if (tag.equals("declare-styleable")) {
        Set<String> seen = new HashSet<>();
        for (Element a : children(e)) {
          String an = a.getAttribute("name");
          // When a styleable lists the same attr twice, the first one stays and later ones are
          // removed.
          if (!seen.add(an)) { e.removeChild(a); log.add("dropped duplicate attr " + an + " in styleable " + name + " " + f); continue; }
          if (an.startsWith("android:") && !androidAttrOk(an)) {
            e.removeChild(a); log.add("dropped " + an + " from styleable " + name + " " + f + " (re-added to generated R)");
            // The styleable name is stored with dots turned into underscores, as in the R field.
            // Dropping android:lStar from ColorStateListItem records ColorStateListItem to lStar,
            // which patchStyleables uses to add it back.
            droppedStyleableAttrs.computeIfAbsent(name.replace('.', '_'), k -> new TreeSet<>()).add(an.substring(8));
            continue;
          }
          // A framework attr inside a styleable is only referenced, so its format or enum and flag
          // children are removed.
          if (an.startsWith("android:") && (a.hasAttribute("format") || !children(a).isEmpty())) { // aapt v1: "already defined"
            a.removeAttribute("format");
            for (Element x : children(a)) a.removeChild(x);
            log.add("removed format of " + an + " in styleable " + name + " " + f);
          }
        }
        continue;
      }
      if (tag.equals("style")) {
        // A style whose parent is not public is dropped whole. Items naming an unknown framework
        // attr, or whose value references something not public, are dropped one by one.
        if (!androidRefsOk(e.getAttribute("parent"))) { root.removeChild(e); log.add("dropped style " + name + " (parent) " + f); continue; }
        for (Element it : children(e)) {
          String in = it.getAttribute("name");
          if ((in.startsWith("android:") && !androidAttrOk(in)) || !androidRefsOk(it.getTextContent())) {
            e.removeChild(it); log.add("dropped item " + in + " from style " + name + " " + f);
          }
        }
        continue;
      }
      // Any other element, such as a color, string or dimen, is dropped when its text references a
      // framework resource that is not public.
      if (!androidRefsOk(e.getTextContent())) { root.removeChild(e); log.add("dropped " + tag + " " + name + " " + f); }
    }
    write(doc, out);
  }

  static void inlineMacrosInText(Node n) {
    if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
      String v = n.getNodeValue();
      if (v.contains("@macro/")) n.setNodeValue(inlineMacros(v));
      return;
    }
    // Walks all descendants, so text inside nested elements such as array items or plurals is
    // inlined too.
    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) inlineMacrosInText(c);
  }

  static void filterXmlFile(Path f, Path dir, String fn) throws Exception {
    Files.createDirectories(dir);
    Document doc = parse(f);
    // The file name without .xml is the base name for resources extracted from this file.
    String base = fn.substring(0, fn.length() - 4);
    // The counter lives in an array so that every recursion level of one file shares it: the first
    // extracted resource of ic.xml is ic__0, the next ic__1.
    int[] counter = {0};
    filterXmlElement(doc.getDocumentElement(), f, dir, base, counter);
    write(doc, dir.resolve(fn));
  }

  static void filterXmlElement(Element e, Path f, Path dir, String base, int[] counter) throws Exception {
    NamedNodeMap attrs = e.getAttributes();
    // The walk goes backwards because removing an attribute shifts the indexes of those after it
    // in the NamedNodeMap.
    for (int i = attrs.getLength() - 1; i >= 0; i--) {
      Attr a = (Attr) attrs.item(i);
      String v = a.getValue();
      if (v.contains("@macro/")) { v = inlineMacros(v); a.setValue(v); }
      boolean unknownAttr = ANDROID_NS.equals(a.getNamespaceURI()) && !androidAttrOk(a.getLocalName());
      // An attribute is dropped when its android: name is not a public attr, or when its value
      // references a framework resource that is not public.
      if (unknownAttr || !androidRefsOk(v)) { e.removeAttributeNode(a); log.add("dropped attribute " + a.getName() + "=" + v + " in " + f); }
    }
    for (Element c : children(e)) {
      if (AAPT_NS.equals(c.getNamespaceURI()) && "attr".equals(c.getLocalName())) {
        // aapt2 inline resource -> separate file in the same directory, referenced from the parent attribute
        Element inner = children(c).get(0);
        // For example, an <aapt:attr name="android:fillColor"> holding a gradient in
        // drawable/ic.xml becomes drawable/ic__0.xml, and ic's element gets
        // android:fillColor="@drawable/ic__0".
        String name = base + "__" + (counter[0]++);
        // The folder's type without qualifiers, so drawable-v24 references @drawable.
        String type = dir.getFileName().toString().split("-")[0];
        Document nd = newDoc();
        Element copy = (Element) nd.importNode(inner, true);
        nd.appendChild(copy);
        // The copy becomes the root of its own file, so the android namespace must be declared on
        // it.
        copy.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", ANDROID_NS);
        String attrName = c.getAttribute("name");
        // A new counter is passed with the extracted name as base, so an inline resource nested
        // inside it becomes ic__0__0.
        filterXmlElement(copy, f, dir, name, new int[] {0});
        write(nd, dir.resolve(name + ".xml"));
        e.removeChild(c);
        // Names without the android: prefix are set in the res-auto namespace under the app
        // prefix.
        if (attrName.startsWith("android:")) e.setAttributeNS(ANDROID_NS, attrName, "@" + type + "/" + name);
        else e.setAttributeNS("http://schemas.android.com/apk/res-auto", "app:" + attrName, "@" + type + "/" + name);
        log.add("extracted inline aapt:attr " + attrName + " of " + f + " to " + name);
      } else {
        filterXmlElement(c, f, dir, base, counter);
      }
    }
    // Only text nodes directly under this element are handled here; deeper text is reached through
    // the recursion above.
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
      if (c.getNodeType() == Node.TEXT_NODE && c.getNodeValue().contains("@macro/")) c.setNodeValue(inlineMacros(c.getNodeValue()));
  }

  // ---------------------------------------------------------------- styleables: re-add framework attrs aapt v1 does not know
  // Library code reads e.g. R.styleable.ColorStateListItem_android_lStar; the attr id comes from android-all's android.R$attr,
  // it is inserted into the int[] (kept sorted by id) and the index constants are renumbered.
  static void patchStyleables(Path rOut, Path androidAllJar) throws Exception {
    Map<String, Integer> fwIds = new HashMap<>();
    // The parent loader is null, so only classes from the android-all jar are seen and none from
    // the running build.
    try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[] {androidAllJar.toUri().toURL()}, null)) {
      // Maps each framework attr name to its id, for example lStar to its int constant.
      for (java.lang.reflect.Field fld : cl.loadClass("android.R$attr").getFields()) fwIds.put(fld.getName(), fld.getInt(null));
    }
    List<Path> rFiles;
    try (Stream<Path> s = Files.walk(rOut)) { rFiles = s.filter(x -> x.getFileName().toString().equals("R.java")).collect(Collectors.toList()); }
    for (Path rf : rFiles) {
      String src = Files.readString(rf);
      for (Map.Entry<String, Set<String>> en : droppedStyleableAttrs.entrySet()) {
        String sty = en.getKey();
        // Finds the array field of this styleable in aapt's output. A styleable aapt did not emit
        // in this file is skipped.
        Matcher m = Pattern.compile("public static final int\\[\\] " + Pattern.quote(sty) + " = \\{([^}]*)\\};").matcher(src);
        if (!m.find()) continue;
        // The index constants of this styleable lie between its array and the next array, or the
        // end of the styleable class for the last array.
        int next = src.indexOf("public static final int[] ", m.end());
        if (next < 0) next = src.indexOf("\n    }", m.end());
        String region = src.substring(m.end(), next);
        List<Long> ids = new ArrayList<>();
        // Long.decode reads the 0x-prefixed hex ids aapt writes.
        for (String h : m.group(1).split(",")) if (!h.isBlank()) ids.add(Long.decode(h.trim()));
        Pattern fp = Pattern.compile("public static final int " + Pattern.quote(sty) + "_(\\w+) = (\\d+);");
        Matcher fm = fp.matcher(region);
        // The array is sized to the id count, and each constant's current value is its slot:
        // ColorStateListItem_android_color = 0 puts android_color at index 0.
        String[] names = new String[ids.size()];
        while (fm.find()) names[Integer.parseInt(fm.group(2))] = fm.group(1);
        List<Object[]> entries = new ArrayList<>(); // {name, id}
        for (int i = 0; i < ids.size(); i++) entries.add(new Object[] {names[i], ids.get(i)});
        List<String> added = new ArrayList<>();
        for (String a : en.getValue()) {
          Integer id = fwIds.get(a);
          // An attr that android.R$attr lacks cannot be added back; it is only logged.
          if (id == null) { log.add("unknown framework attr android:" + a + " for styleable " + sty); continue; }
          entries.add(new Object[] {"android_" + a, (long) id}); added.add("android_" + a);
        }
        // The array is kept sorted by id. For example, existing {0x01010100 at 0, 0x7f030000 at 1}
        // plus an added 0x01010200 give the order 0x01010100, 0x01010200, 0x7f030000: the old
        // index 1 becomes 2, and the added constant gets 1.
        entries.sort(Comparator.comparingLong(x -> (Long) x[1]));
        Map<String, Integer> newIdx = new HashMap<>();
        for (int i = 0; i < entries.size(); i++) newIdx.put((String) entries.get(i)[0], i);
        String arr = "public static final int[] " + sty + " = {\n            "
            + entries.stream().map(x -> String.format("0x%08x", (Long) x[1])).collect(Collectors.joining(", ")) + "\n        };";
        StringBuilder nr = new StringBuilder();
        // Every existing index constant is rewritten with its new position in the sorted list.
        fm = fp.matcher(region);
        while (fm.find()) fm.appendReplacement(nr, Matcher.quoteReplacement("public static final int " + sty + "_" + fm.group(1) + " = " + newIdx.get(fm.group(1)) + ";"));
        fm.appendTail(nr);
        // Constants for the added attrs follow the existing ones, named like aapt's own, such as
        // ColorStateListItem_android_lStar.
        for (String a : added) nr.append("        public static final int ").append(sty).append("_").append(a).append(" = ").append(newIdx.get(a)).append(";\n");
        // The old array and its constants are replaced by the new text. The loop then searches the
        // updated source for the next styleable.
        src = src.substring(0, m.start()) + arr + nr + src.substring(next);
      }
      Files.writeString(rf, src);
    }
  }

  // ---------------------------------------------------------------- id pinning
  static void collectDefined(Path res, Map<String, Set<String>> defined) throws Exception {
    Pattern newId = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : (Iterable<Path>) s::iterator) {
        if (Files.isDirectory(f)) continue;
        String dir = f.getParent().getFileName().toString();
        // The type is the folder name before the first dash, so values-night counts as values and
        // drawable-v24 as drawable.
        String type = dir.split("-")[0];
        String fn = f.getFileName().toString();
        if (type.equals("values")) {
          for (Element e : children(parse(f).getDocumentElement())) {
            String tag = e.getTagName(), name = e.getAttribute("name");
            // Tags are mapped to resource types. <item type="id"> gives id, string-array gives
            // array, and declare-styleable gives styleable. Declarations such as public or skip
            // define nothing.
            String t = switch (tag) {
              case "item" -> e.getAttribute("type");
              case "string-array", "integer-array" -> "array";
              case "declare-styleable" -> "styleable";
              case "public", "java-symbol", "eat-comment", "skip", "add-resource" -> null;
              default -> tag;
            };
            if (t != null && !name.isEmpty()) defined.computeIfAbsent(t, k -> new HashSet<>()).add(name);
            // Attrs declared inline in a styleable are defined attrs too, except android: ones,
            // which belong to the framework.
            if (tag.equals("declare-styleable")) for (Element a : children(e))
              if (!a.getAttribute("name").startsWith("android:")) defined.computeIfAbsent("attr", k -> new HashSet<>()).add(a.getAttribute("name"));
          }
        } else {
          // A file resource is named by its file name up to the first dot, so ic.9.png defines
          // drawable ic.
          String name = fn.contains(".") ? fn.substring(0, fn.indexOf('.')) : fn;
          defined.computeIfAbsent(type, k -> new HashSet<>()).add(name);
        }
        // Every XML file outside raw is scanned for @+id, values files included.
        if (fn.endsWith(".xml") && !type.equals("raw")) {
          Matcher m = newId.matcher(Files.readString(f));
          while (m.find()) defined.computeIfAbsent("id", k -> new HashSet<>()).add(m.group(1));
        }
      }
    }
  }

  static String resolveName(Map<String, Set<String>> defined, String type, String field) {
    Set<String> names = defined.getOrDefault(type, Set.of());
    if (names.contains(field)) return field;
    // If there is no exact match, a defined name whose dots and dashes become underscores is
    // accepted: field Theme_App matches style Theme.App.
    for (String n : names) if (n.replace('.', '_').replace('-', '_').equals(field)) return n;
    return null;
  }

  /** [type, field, value] for every int constant inside the inner classes of a hand-written R.java (styleable skipped) */
  static List<String[]> parseR(String src) {
    List<String[]> res = new ArrayList<>();
    // Collects every class header in order. The first is R itself and each later one is a nested
    // type class such as id or layout.
    Matcher cm = Pattern.compile("class\\s+(\\w+)\\s*\\{").matcher(src);
    List<int[]> starts = new ArrayList<>();
    List<String> names = new ArrayList<>();
    while (cm.find()) { starts.add(new int[] {cm.end()}); names.add(cm.group(1)); }
    for (int i = 1; i < names.size(); i++) { // index 0 is class R itself
      String type = names.get(i);
      if (type.equals("styleable")) continue;
      int from = starts.get(i)[0];
      // A nested class's region runs to the next class header, or to the end of the source for the
      // last one.
      int to = i + 1 < names.size() ? starts.get(i + 1)[0] : src.length();
      // (?U) lets \w match Unicode letters in field names. Values are lowercased, so hex digits
      // compare equal whatever case they were written in.
      Matcher fm = Pattern.compile("(?U)int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;").matcher(src.substring(from, to));
      while (fm.find()) res.add(new String[] {type, fm.group(1), fm.group(2).toLowerCase()});
    }
    return res;
  }

  // ---------------------------------------------------------------- manifest
  static String mergeManifests(Path appManifest, List<Path> libs, Path out) throws Exception {
    Document doc = parse(appManifest);
    Element root = doc.getDocumentElement();
    String pkg = root.getAttribute("package");
    Element app = children(root).stream().filter(x -> x.getTagName().equals("application")).findFirst().orElse(null);
    // An app manifest without <application> gets an empty one so that library children have a
    // place to go.
    if (app == null) { app = doc.createElement("application"); root.appendChild(app); }
    for (Path lib : libs) {
      Path m = lib.resolve("AndroidManifest.xml");
      if (!Files.exists(m)) continue;
      // The ${applicationId} placeholder is replaced with the app package before parsing, so that
      // library names and authorities contain the real package.
      String txt = Files.readString(m).replace("${applicationId}", pkg);
      Document ld = DocumentBuilderFactoryHolder.get().newDocumentBuilder().parse(new ByteArrayInputStream(txt.getBytes(StandardCharsets.UTF_8)));
      // Only <application> children and <uses-permission> come from library manifests; every other
      // top-level element of a library is ignored.
      for (Element c : children(ld.getDocumentElement())) {
        if (c.getTagName().equals("application")) {
          for (Element ac : children(c)) mergeInto(app, (Element) doc.importNode(ac, true));
        } else if (c.getTagName().equals("uses-permission")) {
          mergeInto(root, (Element) doc.importNode(c, true));
        }
      }
    }
    // Stripping runs after the merge, so attributes brought in by library elements are filtered as
    // well.
    stripForAapt(root);
    write(doc, out);
    return pkg;
  }

  static void mergeInto(Element parent, Element child) {
    String name = child.getAttributeNS(ANDROID_NS, "name");
    for (Element existing : children(parent)) {
      // A child with the same tag and the same non-empty android:name as an existing one is folded
      // into it. Its own attributes are ignored, and only its children are merged, recursively.
      // For example, two <activity android:name=".A"> keep the first with the second's
      // intent-filter appended.
      if (existing.getTagName().equals(child.getTagName()) && existing.getAttributeNS(ANDROID_NS, "name").equals(name) && !name.isEmpty()) {
        for (Element cc : children(child)) mergeInto(existing, cc);
        return;
      }
    }
    // Children without a name, or with a name not yet present, are appended as they are.
    parent.appendChild(child);
  }

  static void stripForAapt(Element e) {
    NamedNodeMap attrs = e.getAttributes();
    for (int i = attrs.getLength() - 1; i >= 0; i--) {
      Attr a = (Attr) attrs.item(i);
      // Removes tools: attributes, android: attributes the framework does not expose, the
      // xmlns:tools declaration itself (its value is the tools namespace), and too-new service
      // types.
      if (TOOLS_NS.equals(a.getNamespaceURI()) || (ANDROID_NS.equals(a.getNamespaceURI()) && !androidAttrOk(a.getLocalName()))
          || TOOLS_NS.equals(a.getValue()) || newerForegroundServiceType(a)) e.removeAttributeNode(a);
    }
    for (Element c : children(e)) stripForAapt(c);
  }

  // foregroundServiceType flags that API 29's framework-res knows; newer ones (e.g. microphone) make aapt v1 fail
  static final Set<String> FGS_TYPES_29 = Set.of("dataSync", "mediaPlayback", "phoneCall", "location", "connectedDevice", "mediaProjection");

  static boolean newerForegroundServiceType(Attr a) {
    if (!ANDROID_NS.equals(a.getNamespaceURI()) || !"foregroundServiceType".equals(a.getLocalName())) return false;
    // One unknown flag removes the whole attribute: dataSync|microphone loses both flags because
    // microphone is not in the set.
    for (String flag : a.getValue().split("\\|")) if (!FGS_TYPES_29.contains(flag.trim())) { log.add("manifest: dropped foregroundServiceType=" + a.getValue()); return true; }
    return false;
  }

  // ---------------------------------------------------------------- xml utils
  static class DocumentBuilderFactoryHolder {
    static DocumentBuilderFactory f;
    /**
     * Created on first use and shared by every parse. Namespace awareness is needed for the
     * getNamespaceURI and getLocalName checks above.
     */
    static DocumentBuilderFactory get() { if (f == null) { f = DocumentBuilderFactory.newInstance(); f.setNamespaceAware(true); } return f; }
  }

  static Document parse(Path f) throws Exception { return DocumentBuilderFactoryHolder.get().newDocumentBuilder().parse(f.toFile()); }

  static Document newDoc() throws Exception { return DocumentBuilderFactoryHolder.get().newDocumentBuilder().newDocument(); }

  static List<Element> children(Element e) {
    List<Element> l = new ArrayList<>();
    // Only element children are kept, in document order; text and comments are skipped.
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) l.add((Element) c);
    return l;
  }

  static Transformer tf;

  static void write(Document doc, Path out) throws Exception {
    // One Transformer is created on first use and reused for every write, with UTF-8 output.
    if (tf == null) { tf = TransformerFactory.newInstance().newTransformer(); tf.setOutputProperty(OutputKeys.ENCODING, "utf-8"); }
    Files.createDirectories(out.getParent());
    try (OutputStream os = Files.newOutputStream(out)) { tf.transform(new DOMSource(doc), new StreamResult(os)); }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    // Paths are deleted in reverse order so that files and subfolders go before the folder that
    // holds them.
    try (Stream<Path> s = Files.walk(p)) { for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
  }
}
