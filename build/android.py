#!/usr/bin/env python3
"""Android build steps that Maven has no plug-in for (called by pom.xml and by hand).

  prepare      copy the sources that build (src/main/java and stubs/java, less left-out.txt)
               to target/src-build; unpack each AAR's classes onto the class path; hand the
               AARs' res (with the rewrites aapt v1 needs) and src/main/res to Debian's aapt,
               which writes R.java for the app and each library package and the resource apk
               that Robolectric reads.
  compile-all  compile every file of src/main/java (Kotlin and Java) regardless of the list,
               print each failing file's errors and rewrite left-out.txt to hold just the files
               that still fail or need one that fails.
"""
import os, re, shutil, subprocess, sys, zipfile, glob

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
SRC = os.path.join(ROOT, "src", "main", "java")
STUBS = os.path.join(ROOT, "stubs", "java")
BUILD_SRC = os.path.join(T, "src-build")
LEFT_OUT = os.path.join(ROOT, "left-out.txt")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src", "main", "res")
# Debian's framework-res.apk (Android 10) lacks the attributes of API 31+ (android:lStar ...) that
# core and material use; android-all 14 (copied by pom.xml) holds a newer resources.arsc.
FRAMEWORK = os.path.join(T, "framework", "android-all.jar")
TEST_ONLY_AARS = ("monitor-",)


def read_left_out():
    if not os.path.exists(LEFT_OUT):
        return set()
    return {l.strip() for l in open(LEFT_OUT) if l.strip() and not l.startswith("#")}


def copy_sources(left_out):
    shutil.rmtree(BUILD_SRC, ignore_errors=True)
    for base in (SRC, STUBS):
        for d, _, files in os.walk(base):
            for f in files:
                p = os.path.join(d, f)
                rel = os.path.relpath(p, ROOT)
                if rel in left_out:
                    continue
                if not f.endswith((".java", ".kt")):
                    continue
                dst = os.path.join(BUILD_SRC, os.path.relpath(p, base))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copyfile(p, dst)


def unpack_aars():
    """Each AAR: classes.jar and libs/*.jar onto the class path, res/ and manifest kept for aapt."""
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(T, "aar", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(T, "aarx", name)
        stamp = os.path.join(out, ".done")
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            dest = os.path.join(T, "aar-test-classes" if name.startswith(TEST_ONLY_AARS) else "aar-classes")
            jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar"))
            for j in jars:
                if os.path.exists(j):
                    with zipfile.ZipFile(j) as z:
                        for m in z.namelist():
                            if m.endswith(".class") and not m.startswith("META-INF/"):
                                z.extract(m, dest)
            rewrite_res(os.path.join(out, "res"))
            open(stamp, "w").close()
        man = os.path.join(out, "AndroidManifest.xml")
        if os.path.exists(man):
            m = re.search(r'package="([^"]+)"', open(man, encoding="utf-8").read())
            if m and m.group(1) not in packages:
                packages.append(m.group(1))
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
    return res_dirs, packages


MACRO = re.compile(r'<macro name="([^"]+)">(.*?)</macro>', re.S)


def rewrite_res(res):
    """The mechanical rewrites Debian's aapt v1 needs on library resources (none changes meaning)."""
    if not os.path.isdir(res):
        return
    files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith(".xml")]
    macros = {}
    for p in files:
        for n, v in MACRO.findall(open(p, encoding="utf-8").read()):
            macros[n] = v.strip()
    for p in files:
        s = open(p, encoding="utf-8").read()
        o = s
        if "/values" in p:
            s = MACRO.sub("", s)
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', s)
            s = re.sub(r'<attr format="dimension" (name="android:translation[XYZ]")', r'<attr \1', s)
            s = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>',
                       r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
            s = re.sub(r'<font name="([^"]+)">(@font/[^<]+)</font>', r'<item name="\1" type="font">\2</item>', s)
        if "/layout" in p:
            s = s.replace('"@id/', '"@+id/')
        for _ in range(3):
            s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
        if s != o:
            open(p, "w", encoding="utf-8").write(s)


def run_aapt(res_dirs, packages, gen=BUILD_SRC, apk=os.path.join(T, "resources.ap_")):
    os.makedirs(gen, exist_ok=True)
    app_res = [APP_RES] if os.path.isdir(APP_RES) else []
    extra = [p for p in packages + ["androidx.emoji"] if p != "com.gardatix.dho.mbr"]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", FRAMEWORK, "-J", gen, "-F", apk,
           "--extra-packages", ":".join(extra)]
    for r in app_res + res_dirs:
        cmd += ["-S", r]
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode:
        sys.stderr.write("\n".join(l for l in (p.stdout + p.stderr).splitlines()
                                    if "nothing matches overlay" not in l) + "\n")
        sys.exit("aapt failed")
    tc = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(tc, exist_ok=True)
    with open(os.path.join(tc, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n"
                "android_custom_package=com.gardatix.dho.mbr\n"
                % (MANIFEST, apk, os.path.join(ROOT, "src", "main", "assets")))


def prepare(left_out=None):
    copy_sources(read_left_out() if left_out is None else left_out)
    res_dirs, packages = unpack_aars()
    for src, dst in (("aar-classes", "classes"), ("aar-test-classes", "test-classes")):
        if os.path.isdir(os.path.join(T, src)):
            shutil.copytree(os.path.join(T, src), os.path.join(T, dst), dirs_exist_ok=True)
    run_aapt(res_dirs, packages)


if __name__ == "__main__":
    cmd = sys.argv[1] if len(sys.argv) > 1 else "prepare"
    if cmd == "prepare":
        prepare()
    elif cmd == "compile-all":
        sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
        import compile_all
        compile_all.main(sys.argv[2:])
    else:
        sys.exit(__doc__)
