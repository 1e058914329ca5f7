#!/usr/bin/env python3
"""The Android steps of the Maven build (run at generate-sources by exec-maven-plugin).

1. Unpacks every AAR that maven-dependency-plugin copied to target/aars: its classes.jar and libs/*.jar go into
   target/classes (test-only AARs into target/test-classes), its res/ is rewritten where Debian's aapt (aapt1)
   rejects what aapt2 accepts.
2. Builds target/android-extra.apk: the framework resources newer than framework-res.apk (API 29) that AARs use,
   with the public ids of android-all's android.R, for aapt's second -I.
3. Links src/main/res with the AARs' res/ into target/resources.ap_ and writes R.java for the app's own R packages
   (build/r-packages.txt) and, from each AAR's R.txt, a small R.java for that AAR's package.
4. Writes com/android/tools/test_config.properties for Robolectric.
Each step is skipped when its inputs have not changed.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.abspath(sys.argv[1])
ANDROID_ALL = sys.argv[2]
T = os.path.join(BASE, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.privovio.findingbroker'
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
APP_RES = os.path.join(BASE, 'src/main/res')
APP_ASSETS = os.path.join(BASE, 'src/main/assets')


def run(cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('failed: ' + ' '.join(cmd[:3]))
    return r.stdout


def digest(paths):
    h = hashlib.sha1()
    for p in sorted(paths):
        h.update(p.encode())
        if os.path.isfile(p):
            h.update(str(os.path.getmtime(p)).encode())
    return h.hexdigest()


def tree(d):
    return [os.path.join(r, f) for r, _, fs in os.walk(d) for f in fs] if os.path.isdir(d) else []


def merge_jar(jar, dest, services):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith('/') or n == 'module-info.class' or n.endswith('/module-info.class'):
                continue
            if n.startswith('META-INF/') and not n.startswith('META-INF/services/') and not n.endswith('.kotlin_module'):
                continue
            if n.startswith('META-INF/services/'):
                services.setdefault(n, []).append(z.read(n).decode('utf-8', 'replace'))
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(z.read(n))


def unpack_aars():
    main = {os.path.basename(p) for p in glob.glob(os.path.join(T, 'aars/main/*.aar'))}
    every = sorted(glob.glob(os.path.join(T, 'aars/all/*.aar')))
    for dest, names in ((os.path.join(T, 'classes'), main), (os.path.join(T, 'test-classes'), None)):
        stamp = os.path.join(dest, '.aars')
        wanted = [p for p in every if (os.path.basename(p) in main) == (names is not None)]
        key = digest(wanted)
        if os.path.exists(stamp) and open(stamp).read() == key:
            continue
        services = {}
        for aar in wanted:
            d = os.path.join(T, 'aar', os.path.basename(aar)[:-4])
            if not os.path.isdir(d):
                with zipfile.ZipFile(aar) as z:
                    z.extractall(d)
                fix_resources(os.path.join(d, 'res'))
            for jar in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs/*.jar')):
                if os.path.exists(jar):
                    merge_jar(jar, dest, services)
        for n, texts in services.items():
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'w') as f:
                f.write('\n'.join(t.strip() for t in texts) + '\n')
        os.makedirs(dest, exist_ok=True)
        open(stamp, 'w').write(key)
    return [os.path.join(T, 'aar', os.path.basename(p)[:-4]) for p in every if os.path.basename(p) in main]



def fix_resources(res):
    """Rewrites an AAR's res/ for aapt1."""
    if not os.path.isdir(res):
        return
    for f in tree(res):
        if not f.endswith('.xml'):
            continue
        s = open(f, encoding='utf-8').read()
        o = s
        if '/values' in f:
            s = re.sub(r'<id name=', '<item type="id" name=', s)
            s = re.sub(r'<item type="id" name=("[^"]*")\s*/>', r'<item type="id" name=\1/>', s)
            macros = re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', s)
            if macros:
                with open(os.path.join(T, 'aar', 'macros.txt'), 'a', encoding='utf-8') as out:
                    out.writelines(f'{k}\t{v.strip()}\n' for k, v in macros)
            s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
            s = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
            s = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', s)
            s = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', s)

            def dedupe(m):
                seen = set()

                def one(a):
                    if a.group(1) in seen:
                        return ''
                    seen.add(a.group(1))
                    return a.group(0)
                return re.sub(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*?/>', one, m.group(0))
            s = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, s, flags=re.S)
        else:
            s = s.replace('"@id/', '"@+id/')
        if s != o:
            open(f, 'w', encoding='utf-8').write(s)


def inline_macros(res_dirs):
    """Material's <macro> values (kept in target/aar/macros.txt when unpacked) put at each @macro/ use."""
    macros = {}
    macro_file = os.path.join(T, 'aar', 'macros.txt')
    if os.path.exists(macro_file):
        for line in open(macro_file, encoding='utf-8'):
            k, v = line.rstrip('\n').split('\t', 1)
            macros[k] = v
    for _ in range(5):
        for k, v in list(macros.items()):
            if v.startswith('@macro/'):
                macros[k] = macros.get(v[7:], v)
    for d in res_dirs:
        for f in tree(d):
            if f.endswith('.xml'):
                s = open(f, encoding='utf-8').read()
                if '@macro/' in s:
                    s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
                    open(f, 'w', encoding='utf-8').write(s)


def android_extra():
    """Framework resources that android-all's android.R has and framework-res.apk (API 29) lacks."""
    out = os.path.join(T, 'android-extra.apk')
    if os.path.exists(out):
        return out
    have = set()
    for line in run(['aapt', 'dump', 'resources', FRAMEWORK]).splitlines():
        m = re.search(r'spec resource 0x[0-9a-f]+ android:([a-z]+)/([A-Za-z0-9_.]+)', line)
        if m:
            have.add((m.group(1), m.group(2).replace('.', '_')))
    classes = [n[:-6] for n in zipfile.ZipFile(ANDROID_ALL).namelist() if re.match(r'android/R\$[a-z]+\.class$', n)]
    values = {'attr': '<attr name="{n}" format="reference|string|integer|boolean|color|float|dimension|fraction"/>',
              'color': '<color name="{n}">#ff000000</color>', 'dimen': '<dimen name="{n}">0dp</dimen>',
              'string': '<string name="{n}"></string>', 'integer': '<integer name="{n}">0</integer>',
              'bool': '<bool name="{n}">false</bool>', 'id': '<item type="id" name="{n}"/>',
              'drawable': '<drawable name="{n}">#00000000</drawable>'}
    publics, defs = [], []
    text = run(['javap', '-constants', '-classpath', ANDROID_ALL] + [c.replace('/', '.') for c in classes])
    kind = None
    for line in text.splitlines():
        m = re.match(r'public final class android\.R\$([a-z]+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r'public static final int ([A-Za-z0-9_]+) = (-?\d+);', line)
        if m and kind in values and (kind, m.group(1)) not in have:
            n = m.group(1)
            publics.append(f'<public type="{kind}" name="{n}" id="0x{int(m.group(2)) & 0xffffffff:08x}"/>')
            defs.append(values[kind].format(n=n))
    d = os.path.join(T, 'android-extra')
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(os.path.join(d, 'res/values'))
    open(os.path.join(d, 'AndroidManifest.xml'), 'w').write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    open(os.path.join(d, 'res/values/public.xml'), 'w').write('<resources>\n' + '\n'.join(publics) + '\n</resources>\n')
    open(os.path.join(d, 'res/values/values.xml'), 'w').write('<resources>\n' + '\n'.join(defs) + '\n</resources>\n')
    run(['aapt', 'package', '-f', '-x', '-M', os.path.join(d, 'AndroidManifest.xml'), '-S', os.path.join(d, 'res'), '-F', out])
    return out


def aar_package(d):
    m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
    return m.group(1)


def read_symbols(path):
    syms = {}
    for line in open(path, encoding='utf-8'):
        p = line.split(' ', 3)
        if len(p) == 4:
            syms[(p[1], p[2])] = (p[0], p[3].strip())
    return syms


def write_r(package, symbols, app, dest):
    by_type = {}
    for (kind, name) in symbols:
        if (kind, name) in app:
            by_type.setdefault(kind, []).append((name,) + app[(kind, name)])
    lines = [f'package {package};', '', 'public final class R {']
    for kind in sorted(by_type):
        lines.append(f'  public static final class {kind} {{')
        for name, jtype, value in sorted(by_type[kind]):
            if jtype == 'int[]':
                lines.append(f'    public static final int[] {name} = {value};')
            else:
                lines.append(f'    public static final int {name} = {value};')
        lines.append('  }')
    lines.append('}')
    out = os.path.join(dest, package.replace('.', '/'), 'R.java')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    open(out, 'w').write('\n'.join(lines) + '\n')


def link(aar_dirs, extra):
    res_dirs = [os.path.join(d, 'res') for d in aar_dirs if os.path.isdir(os.path.join(d, 'res'))]
    inputs = tree(APP_RES) + tree(APP_ASSETS) + [MANIFEST, os.path.join(BASE, 'build/r-packages.txt')] + res_dirs
    stamp = os.path.join(T, 'resources.stamp')
    key = digest(inputs)
    rdir = os.path.join(T, 'generated-sources/r')
    if os.path.exists(stamp) and open(stamp).read() == key and os.path.isdir(rdir):
        return
    inline_macros(res_dirs)
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    txt = os.path.join(T, 'r-txt')
    os.makedirs(txt, exist_ok=True)
    packages = [l.strip() for l in open(os.path.join(BASE, 'build/r-packages.txt')) if l.strip() and not l.startswith('#')]
    ap = os.path.join(T, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', MANIFEST,
           '-I', FRAMEWORK, '-I', extra, '--output-text-symbols', txt, '-J', txt, '-F', ap]
    if os.path.isdir(APP_RES):
        cmd += ['-S', APP_RES]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(APP_ASSETS):
        cmd += ['-A', APP_ASSETS]
    run(cmd)
    app = read_symbols(os.path.join(txt, 'R.txt'))
    # The app's R packages get the symbols that the code names (R.<type>.<name>), all with the same ids.
    # An R imported under an alias (`import ...R as PublicFeatureR`) is named as PublicFeatureR.<type>.<name>.
    named = set()
    for root in ('src/main/java', 'stubs', 'src/test/java'):
        for f in tree(os.path.join(BASE, root)):
            if f.endswith(('.kt', '.java')):
                named.update(re.findall(r'R\.([a-z]+)\.([A-Za-z0-9_]+)', open(f, encoding='utf-8', errors='replace').read()))
    for package in packages:
        write_r(package, named, app, rdir)
    for d in aar_dirs:
        r_txt = os.path.join(d, 'R.txt')
        if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
            package = aar_package(d)
            if package not in packages:
                write_r(package, read_symbols(r_txt), app, rdir)
    open(stamp, 'w').write(key)


def test_config():
    d = os.path.join(T, 'test-classes/com/android/tools')
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'test_config.properties'), 'w').write(
        f'android_merged_manifest={MANIFEST}\nandroid_resource_apk={os.path.join(T, "resources.ap_")}\n'
        f'android_custom_package={APP_PACKAGE}\n')


aars = unpack_aars()
link(aars, android_extra())
test_config()
