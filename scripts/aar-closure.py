#!/usr/bin/env python3
"""Flatten the AndroidX/Google dependency graph for a Maven build.

Why: AndroidX POMs often name AAR-only artifacts without <type>aar</type>
(Maven then looks for a .jar that does not exist) and pin siblings with strict
ranges like [1.7.0,1.7.0] (Maven then reports unresolvable version conflicts).
So Maven cannot resolve them transitively.  This script walks the POMs itself
(downloading each POM with `mvn dependency:get -Dtransitive=false`), keeps the
highest version of every group:artifact (what Gradle would do), and prints
<dependency> entries with exact versions, the right type (aar/jar, from each
POM's <packaging>) and a *:* exclusion, to paste into pom.xml between the
markers.  Non-AndroidX jars met on the way (kotlin, kotlinx, guava, jspecify...)
are printed without exclusions, so Maven resolves their own jars normally.

usage: scripts/aar-closure.py scripts/deps-main.txt scripts/deps-test.txt > target/flat-deps.xml
Each seeds file holds lines group:artifact:version (comments with #).
"""
import os, re, subprocess, sys
import xml.etree.ElementTree as ET

M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
# graphs we walk ourselves; everything else is left to Maven's normal resolution
WALK = ('androidx.', 'dev.chrisbanes', 'com.google.android.', 'com.google.firebase', 'com.google.mlkit', 'com.google.accompanist',
        'com.github.bumptech.glide', 'io.coil-kt', 'com.opentok', 'com.mixpanel', 'net.zetetic',
        'io.reactivex.rxjava2:rxandroid', 'io.noties', 'com.lyft.kronos')
# declared in pom.xml itself, at the Kotlin/coroutines versions of the build
MANAGED_OUTSIDE = ('org.jetbrains.kotlin:kotlin-stdlib', 'org.jetbrains.kotlinx:kotlinx-coroutines-', 'junit:junit',
                   'com.google.guava:guava', 'io.reactivex.rxjava2:rxjava', 'com.squareup.okhttp3:okhttp',
                   'com.squareup.okio:okio')
SKIP = {  # never needed for compiling or for Robolectric
    "androidx.compose.ui:ui-tooling",
}

def vkey(v):
    parts = re.split(r'[.\-]', v)
    key = []
    for p in parts:
        if p.isdigit(): key.append((2, int(p), ''))
        elif p in ('alpha', 'beta', 'rc', 'dev'): key.append((0, 0, p))
        else: key.append((1, 0, p))
    return key + [(1, 0, '')]  # release > pre-release

def pom_path(g, a, v):
    return os.path.join(M2, *g.split('.'), a, v, f'{a}-{v}.pom')

def fetch_pom(g, a, v):
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        subprocess.run(['mvn', '-q', 'dependency:get', f'-Dartifact={g}:{a}:{v}:pom',
                        '-Dtransitive=false'], stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    if not os.path.exists(p):
        print(f'not served, left out: {g}:{a}:{v}', file=sys.stderr)
        return None
    return ET.parse(p).getroot()

def text(el, tag, default=None):
    x = el.find(NS + tag)
    return x.text.strip() if x is not None and x.text else default

def deps_of(root, section='dependencies'):
    out = []
    base = root if section == 'dependencies' else root.find(NS + 'dependencyManagement')
    deps = base.find(NS + 'dependencies') if base is not None else None
    if deps is None: return out
    for d in deps.findall(NS + 'dependency'):
        scope = text(d, 'scope', 'compile')
        if scope not in ('compile', 'runtime') or text(d, 'optional') == 'true':
            continue
        v = text(d, 'version')
        if v is None: continue
        v = v.strip('[]()').split(',')[0]
        out.append((text(d, 'groupId'), text(d, 'artifactId'), v))
    return out

def vmax(vs):
    return max(vs, key=vkey)

def walk(seeds, chosen):
    """One pass over the graph, each node at its chosen version (or the first one asked)."""
    req, cons, outside, packaging, seen = {}, {}, {}, {}, set()
    todo = list(seeds)
    while todo:
        g, a, v = todo.pop()
        ga = f'{g}:{a}'
        if ga in SKIP: continue
        if not ga.startswith(WALK):
            outside.setdefault(ga, []).append(v)
            continue
        req.setdefault(ga, []).append(v)
        if ga in seen: continue
        seen.add(ga)
        root = fetch_pom(g, a, chosen.get(ga, v))
        if root is None:
            req.pop(ga)
            continue
        packaging[ga] = text(root, 'packaging', 'jar')
        todo.extend(deps_of(root))
        # AndroidX POMs list their same-release siblings in <dependencyManagement>:
        # Gradle aligns them (constraints), so do we; X-android / X-jvm follow X.
        for cg, ca, cv in deps_of(root, 'dependencyManagement'):
            for name in (ca, ca + '-android', ca + '-jvm'):
                cons.setdefault(f'{cg}:{name}', []).append(cv)
    new = {ga: vmax(vs + cons.get(ga, [])) for ga, vs in req.items()}
    return new, packaging, {ga: vmax(vs) for ga, vs in outside.items()}

def closure(seeds, chosen=None):
    chosen = dict(chosen or {})
    for _ in range(30):
        new, packaging, outside = walk(seeds, chosen)
        if new == chosen:
            return chosen, packaging, outside
        chosen = new
    sys.exit('versions did not settle')

def read_seeds(f):
    out = []
    for line in open(f):
        line = line.split('#')[0].strip()
        if line: out.append(tuple(line.split(':')))
    return out

def main():
    main_seeds = read_seeds(sys.argv[1])
    test_seeds = read_seeds(sys.argv[2]) if len(sys.argv) > 2 else []
    best, pkg, outside = closure(main_seeds + test_seeds)      # one version for main and test
    main_only, _, main_outside = walk(main_seeds, best)
    excl = ('<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
            '</exclusion></exclusions>')
    print('    <!-- generated by scripts/aar-closure.py: AndroidX/Google graph, flattened -->')
    for ga in sorted(best):
        g, a = ga.split(':')
        t = 'aar' if pkg[ga] == 'aar' else 'jar'
        scope = '' if ga in main_only else '<scope>test</scope>'
        ty = '<type>aar</type>' if t == 'aar' else ''
        print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>'
              f'<version>{best[ga]}</version>{ty}{scope}{excl}</dependency>')
    print('    <!-- plain jars the AndroidX graph asks for (Maven resolves their own deps) -->')
    for ga in sorted(outside):
        g, a = ga.split(':')
        if ga.startswith(MANAGED_OUTSIDE): continue
        scope = '' if ga in main_outside else '<scope>test</scope>'
        print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>'
              f'<version>{outside[ga]}</version>{scope}</dependency>')
    print('    <!-- end generated -->')

if __name__ == '__main__':
    main()
