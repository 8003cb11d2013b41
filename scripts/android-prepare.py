#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for (no Android SDK, no Gradle).

Run by exec-maven-plugin in the generate-sources phase, after maven-dependency-plugin
has copied every AAR to target/aar-files/{main,test}/.  It:

 1. unzips each AAR to target/aars/{main,test}/<group.artifact-version>/;
 2. unpacks each AAR's classes.jar (and libs/*.jar) into target/classes (main AARs)
    or target/test-classes (test-only AARs), so javac, kotlinc and surefire see them;
 3. copies the AARs' res/ to target/aar-res/, rewriting the few aapt2-only constructs
    that Debian's aapt (v1, Android 10) rejects (see sanitize_* below);
 4. compiles and links all resources with Debian's aapt2 against Android 10's framework-res.apk:
    R.java for the app namespace (target/generated-sources/android-r), the resource
    apk target/android/resources.ap_ and the symbol table target/android/R.txt;
 5. writes each library's R class (only the symbols listed in its own R.txt, with the
    app's final ids) and compiles them with javac into target/classes / test-classes;
 6. writes the manifest Robolectric reads (the app's, plus the <activity> entries of
    test-only AARs such as ui-test-manifest) and
    target/generated-test-resources/android/com/android/tools/test_config.properties.

Before all that (step 0) it lays out the sources of the build in target/src-included:
links to every file under src/main/java and stubs/java, less those that the README's
section "Left out" names (one file a line, with the reason it is not compiled).

usage: android-prepare.py BASEDIR BUILD_DIR NAMESPACE
"""
import os, re, shutil, subprocess, sys, time, zipfile
import xml.etree.ElementTree as ET

FRAMEWORK = os.environ.get('ANDROID_FRAMEWORK_RES', '/usr/share/android-framework-res/framework-res.apk')
AAPT = os.environ.get('AAPT', 'aapt')
AAPT2 = os.environ.get('AAPT2', 'aapt2')
SANITIZE = os.environ.get('ANDROID_RES_SANITIZE', '1') != '0'   # 0: give aapt the AARs' res/ as they are
FRAMEWORK_API = 29        # framework-res.apk of Debian's android-framework-res is Android 10
A = '{http://schemas.android.com/apk/res/android}'

basedir, build, namespace = sys.argv[1:4]
T0 = time.time()


def log(msg):
    print(f'[android-prepare {time.time() - T0:5.1f}s] {msg}', flush=True)


def run(cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(f'failed: {" ".join(cmd[:3])} ... (exit {r.returncode})')
    return r.stdout


# ------------------------------------------------------- 0. the sources compiled
SOURCE_ROOTS = ('src/main/java', 'stubs/java')


def left_out():
    """The files named in the README's section "Left out": lines "- `path` — reason"."""
    out, inside = set(), False
    for line in open(os.path.join(basedir, 'README.md'), encoding='utf-8'):
        if line.startswith('## '):
            inside = line.strip() == '## Left out'
        elif inside:
            m = re.match(r'- `([^`]+)`', line)
            if m:
                out.add(m.group(1))
    return out


def select_sources():
    out = os.path.join(build, 'src-included')
    shutil.rmtree(out, ignore_errors=True)
    skip, count = left_out(), 0
    # INCLUDE_LEFT_OUT=<regex>: compile the listed files whose path matches anyway (to see their errors)
    if os.environ.get('INCLUDE_LEFT_OUT'):
        skip = {p for p in skip if not re.search(os.environ['INCLUDE_LEFT_OUT'], p)}
    for root in SOURCE_ROOTS:
        top = os.path.join(basedir, root)
        for dp, _, fn in os.walk(top):
            for f in fn:
                rel = os.path.relpath(os.path.join(dp, f), basedir)
                if rel in skip or not f.endswith(('.kt', '.java')):
                    continue
                target = os.path.join(out, os.path.relpath(os.path.join(dp, f), top))
                if os.path.lexists(target):
                    sys.exit(f'{rel}: a file of that path is already in the build')
                os.makedirs(os.path.dirname(target), exist_ok=True)
                os.symlink(os.path.abspath(os.path.join(dp, f)), target)
                count += 1
    return count


# ---------------------------------------------------------------- 1. unzip AARs
def unzip_aars(scope):
    src = os.path.join(build, 'aar-files', scope)
    dst_root = os.path.join(build, 'aars', scope)
    names = sorted(f[:-4] for f in os.listdir(src) if f.endswith('.aar')) if os.path.isdir(src) else []
    if os.path.isdir(dst_root):               # AARs no longer among the dependencies
        for old in set(os.listdir(dst_root)) - set(names):
            shutil.rmtree(os.path.join(dst_root, old))
    libs = []
    for name in names:
        aar = os.path.join(src, name + '.aar')
        dst = os.path.join(dst_root, name)
        stamp = os.path.join(dst, '.unpacked')
        size = str(os.path.getsize(aar))
        if not (os.path.exists(stamp) and open(stamp).read() == size):
            shutil.rmtree(dst, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(dst)
            open(stamp, 'w').write(size)
        libs.append(dst)
    return libs


# ------------------------------------------------- 2. classes into the class path
def unpack_classes(libs, out_dir):
    """Extract classes.jar and libs/*.jar of each AAR into out_dir (a Maven output dir).
    Files unpacked by the previous run but not by this one (a dependency was dropped or
    upgraded) are deleted, so no `mvn clean` is needed after changing dependencies."""
    os.makedirs(out_dir, exist_ok=True)
    listing = os.path.join(build, 'android', 'unpacked-' + os.path.basename(out_dir) + '.txt')
    before = set(open(listing).read().split('\n')) if os.path.exists(listing) else set()
    seen = {}
    for lib in libs:
        jars = [os.path.join(lib, 'classes.jar')]
        if os.path.isdir(os.path.join(lib, 'libs')):
            jars += [os.path.join(lib, 'libs', j) for j in sorted(os.listdir(os.path.join(lib, 'libs'))) if j.endswith('.jar')]
        for jar in jars:
            if not os.path.exists(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for e in z.infolist():
                    n = e.filename
                    if e.is_dir() or n == 'META-INF/MANIFEST.MF' or re.match(r'META-INF/[^/]+\.(SF|RSA|DSA)$', n):
                        continue
                    if n in seen and n.endswith('.kotlin_module'):
                        # kotlinc reads every META-INF/*.kotlin_module: the name itself does not matter
                        n = n.replace('META-INF/', 'META-INF/' + os.path.basename(lib) + '-')
                    seen[n] = lib
                    target = os.path.join(out_dir, n)
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    with z.open(e) as i, open(target, 'wb') as o:
                        shutil.copyfileobj(i, o)
    for stale in before - set(seen) - {''}:
        if os.path.exists(os.path.join(out_dir, stale)):
            os.remove(os.path.join(out_dir, stale))
    # classes a previous build compiled (app sources, R classes) go too: a file taken off the build must not
    # stay resolvable through its old class file
    for d, _, fs in os.walk(out_dir):
        for f in fs:
            if f.endswith('.class') and os.path.relpath(os.path.join(d, f), out_dir) not in seen:
                os.remove(os.path.join(d, f))
    # and javac's own record of what it wrote last time, which it would delete after Kotlin wrote it anew
    shutil.rmtree(os.path.join(build, 'maven-status'), ignore_errors=True)
    with open(listing, 'w') as o:
        o.write('\n'.join(sorted(seen)))


# ------------------------------------------------ 3. make AAR resources aapt-v1 safe
def framework_attrs():
    out = run([AAPT, 'dump', 'resources', FRAMEWORK])
    return set(re.findall(r'spec resource 0x[0-9a-f]+ android:attr/(\w+)', out))


def collect_macros(res_dirs):
    macros = {}
    for res in res_dirs:
        for dp, _, fn in os.walk(res):
            if os.path.basename(dp).startswith('values'):
                for f in fn:
                    t = open(os.path.join(dp, f), encoding='utf-8').read()
                    for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', t, re.S):
                        macros[m.group(1)] = m.group(2).strip()
    return macros


def sanitize_values(t, fw_attrs):
    # <macro> is aapt2-only: the references were expanded already, drop the definitions
    t = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', t, flags=re.S)
    # <id name=".."/> is aapt2-only shorthand
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', t)
    # aapt2 takes fractions in <dimen>; aapt v1 wants format="fraction"
    t = re.sub(r'<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>',
               r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
    t = re.sub(r'<item name="([^"]+)" type="dimen">([-0-9.]+%p?)</item>',
               r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
    # style items that set framework attributes newer than API 29 cannot be linked: drop them
    t = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
               lambda m: m.group(0) if m.group(1) in fw_attrs else '', t)

    def styleable(m):
        seen = set()

        def attr(am):
            name = am.group(1)
            if name in seen:          # aapt2 tolerates duplicates, aapt v1 does not
                return ''
            seen.add(name)
            s = am.group(0)
            if name.startswith('android:'):
                s = re.sub(r'\s*format="[^"]*"', '', s)   # can't redefine a framework attr
                if name[8:] not in fw_attrs:
                    # newer than API 29 (android:lStar): declare an app attr named android_X
                    # instead, which gives the same R.styleable field (Foo_android_X), so the
                    # library code that reads that index still links; its value is never set
                    s = ('<attr name="android_%s" format="float|integer|boolean|color|'
                         'dimension|reference|string|fraction"/>' % name[8:])
            return s
        return m.group(1) + re.sub(r'<attr\b[^>]*?name="([^"]+)"[^>]*/>', attr, m.group(2)) + m.group(3)
    return re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', styleable, t, flags=re.S)


def sanitize_xml(t, fw_attrs):
    # aapt v1 does not allow a forward @id/ reference that aapt2 accepts
    t = re.sub(r'"@id/', '"@+id/', t)
    # attributes newer than API 29 (android:lStar="..") cannot be linked: drop them
    return re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in fw_attrs else '', t)


def sanitize_resources(libs, fw_attrs):
    out_root = os.path.join(build, 'aar-res')
    shutil.rmtree(out_root, ignore_errors=True)
    res_dirs = [os.path.join(l, 'res') for l in libs if os.path.isdir(os.path.join(l, 'res'))]
    macros = collect_macros(res_dirs)

    def expand(t):
        for _ in range(10):
            n = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], t)
            if n == t:
                return t
            t = n
        return t
    out = []
    for res in res_dirs:
        files = 0
        dst_res = os.path.join(out_root, os.path.basename(os.path.dirname(res)), 'res')
        for dp, _, fn in os.walk(res):
            folder = os.path.basename(dp)
            q = re.search(r'-v(\d+)(?:-|$)', folder)
            if SANITIZE and q and int(q.group(1)) > FRAMEWORK_API:
                continue      # resources for API 30+ only (values-v31, color-v31): not linkable
            for f in fn:
                s = os.path.join(dp, f)
                d = os.path.join(dst_res, os.path.relpath(s, res))
                os.makedirs(os.path.dirname(d), exist_ok=True)
                if f.endswith('.xml') and SANITIZE:
                    t = expand(open(s, encoding='utf-8').read())
                    t = sanitize_values(t, fw_attrs) if folder.startswith('values') else sanitize_xml(t, fw_attrs)
                    open(d, 'w', encoding='utf-8').write(t)
                else:
                    shutil.copyfile(s, d)
                files += 1
        if files:
            out.append(dst_res)
    return out


# ------------------------------------------------------------------ 6. manifest
def merged_manifest(app_manifest, test_libs):
    """The app manifest plus the <activity> entries of test-only AARs (ui-test-manifest's
    ComponentActivity for createComposeRule, androidx.test's bootstrap activities)."""
    ET.register_namespace('android', A[1:-1])
    ET.register_namespace('tools', 'http://schemas.android.com/tools')
    tree = ET.parse(app_manifest)
    app = tree.getroot().find('application')
    have = {a.get(A + 'name') for a in app.findall('activity')}
    for lib in test_libs:
        mf = os.path.join(lib, 'AndroidManifest.xml')
        if not os.path.exists(mf):
            continue
        root = ET.parse(mf).getroot()
        pkg = root.get('package')
        lapp = root.find('application')
        for act in (lapp.findall('activity') if lapp is not None else []):
            name = act.get(A + 'name')
            if name.startswith('.'):
                name = pkg + name
            if name not in have:
                act.set(A + 'name', name)
                app.append(act)
                have.add(name)
    out = os.path.join(build, 'android', 'AndroidManifest.xml')
    tree.write(out, encoding='utf-8', xml_declaration=True)
    return out


# ----------------------------------------------------------- 5. library R classes
def read_symbols(path):
    syms = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) == 4:
            kind, rtype, name, value = parts
            syms[(rtype, name)] = (kind, value.strip())
    return syms


def library_r_classes(libs, app_syms, src_root):
    written, missing = [], []
    for lib in libs:
        rtxt = os.path.join(lib, 'R.txt')
        mf = os.path.join(lib, 'AndroidManifest.xml')
        if not (os.path.exists(rtxt) and os.path.getsize(rtxt) and os.path.exists(mf)):
            continue
        pkg = ET.parse(mf).getroot().get('package')
        if not pkg or pkg == namespace:
            continue
        by_type = {}
        for (rtype, name), (kind, _) in read_symbols(rtxt).items():
            if (rtype, name) in app_syms:
                kind, value = app_syms[(rtype, name)]
            else:   # stale entry (a symbol of an older dependency) or API 30+ only: keep the field so code links
                missing.append(f'{pkg}.R.{rtype}.{name}')
                value = '{ }' if kind == 'int[]' else '0'
            by_type.setdefault(rtype, []).append(
                f'    public static final {kind} {name} = {value};' if kind == 'int'
                else f'    public static final int[] {name} = {value};')
        path = os.path.join(src_root, *pkg.split('.'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w', encoding='utf-8') as o:
            o.write(f'/* generated by android-prepare.py from {os.path.basename(lib)}/R.txt */\n')
            o.write(f'package {pkg};\n\npublic final class R {{\n  private R() {{}}\n')
            for rtype in sorted(by_type):
                o.write(f'  public static final class {rtype} {{\n    private {rtype}() {{}}\n')
                o.write('\n'.join(sorted(by_type[rtype])).replace('    public', '    public') + '\n  }\n')
            o.write('}\n')
        written.append(path)
    return written, missing


def javac(sources, out_dir):
    if not sources:
        return
    jh = os.environ.get('JAVA_HOME')
    exe = os.path.join(jh, 'bin', 'javac') if jh and os.path.exists(os.path.join(jh, 'bin', 'javac')) else 'javac'
    argfile = os.path.join(build, 'android', os.path.basename(out_dir) + '-r-sources.txt')
    open(argfile, 'w').write('\n'.join(sources))
    run([exe, '--release', '17', '-nowarn', '-encoding', 'UTF-8', '-d', out_dir, '@' + argfile])


# --------------------------------------------------------------------------- main
def main():
    os.makedirs(os.path.join(build, 'android'), exist_ok=True)
    log(f'{select_sources()} source files in the build ({len(left_out())} left out, see README.md)')
    main_libs, test_libs = unzip_aars('main'), unzip_aars('test')
    log(f'{len(main_libs)} main AARs, {len(test_libs)} test-only AARs unzipped')
    unpack_classes(main_libs, os.path.join(build, 'classes'))
    unpack_classes(test_libs, os.path.join(build, 'test-classes'))
    log('AAR classes unpacked into target/classes and target/test-classes')

    fw_attrs = framework_attrs()
    lib_res = sanitize_resources(main_libs + test_libs, fw_attrs)
    log(f'{len(lib_res)} AAR res/ folders made aapt-v1 safe under target/aar-res')

    manifest = merged_manifest(os.path.join(basedir, 'src/main/AndroidManifest.xml'), test_libs)
    gen = os.path.join(build, 'generated-sources', 'android-r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(build, 'android', 'resources.ap_')
    # aapt v1 gives type 0x01 to attr always ("First type is not attr!"); the code names anims (0x7f01…),
    # animators (0x7f02…) and attrs (0x7f04…) by number, so Debian's aapt2 links: it orders the types
    # as the first commit's build did and honours the public pins.
    flat = os.path.join(build, 'android', 'flat')
    shutil.rmtree(flat, ignore_errors=True)
    os.makedirs(flat)
    app_res = os.path.join(basedir, 'src/main/res')
    overlays = []
    for i, d in enumerate(list(reversed(lib_res)) + [app_res]):   # last -R wins: the AARs', then the app's own
        z = os.path.join(flat, f'{i:03d}.zip')
        run([AAPT2, 'compile', '--dir', d, '-o', z])
        overlays += ['-R', z]
    cmd = [AAPT2, 'link', '--auto-add-overlay', '--no-version-vectors',
           '--manifest', manifest, '-I', FRAMEWORK, '--java', gen, '-o', apk,
           '--output-text-symbols', os.path.join(build, 'android', 'R.txt'),
           # the PDF SDK stand-in (stubs/java/com/pspdfkit) and its pieces name com.pspdfkit.R, some app files com.prirero.android.R: aapt writes both too
           '--extra-packages', 'com.pspdfkit:com.prirero.android'] + overlays
    assets = os.path.join(basedir, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    run(cmd)
    log(f'aapt linked resources: {os.path.relpath(apk, basedir)}, R.java for {namespace}')

    app_syms = read_symbols(os.path.join(build, 'android', 'R.txt'))
    rsrc = os.path.join(build, 'android', 'lib-r')
    shutil.rmtree(rsrc, ignore_errors=True)
    main_r, miss1 = library_r_classes(main_libs, app_syms, os.path.join(rsrc, 'main'))
    test_r, miss2 = library_r_classes(test_libs, app_syms, os.path.join(rsrc, 'test'))
    javac(main_r, os.path.join(build, 'classes'))
    javac(test_r, os.path.join(build, 'test-classes'))
    if miss1 + miss2:
        log(f'{len(miss1 + miss2)} library R.txt symbols are not in the linked resources (set to 0), e.g. {(miss1 + miss2)[:3]}')
    log(f'library R classes compiled: {len(main_r)} main, {len(test_r)} test')

    props = os.path.join(build, 'generated-test-resources', 'android', 'com', 'android', 'tools')
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, 'test_config.properties'), 'w') as o:
        o.write(f'android_merged_manifest={manifest}\n'
                f'android_resource_apk={apk}\n'
                f'android_custom_package={namespace}\n')
    log('Robolectric test_config.properties written')


if __name__ == '__main__':
    main()
