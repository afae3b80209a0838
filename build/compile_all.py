"""compile-all: compile every file of src/main/java (and stubs/java) regardless of left-out.txt.

Kotlin first (kotlinc reads the Java files for their declarations), then javac. A file with
errors is set aside and the rest is compiled again, until what is left compiles; the files set
aside after the first round are those that need a file that fails. Prints each failing file's
errors and rewrites left-out.txt (unless --no-write).

  python3 build/android.py compile-all [--work DIR] [--no-write] [--only PATH_PREFIX ...]

--work DIR gives a private output folder (helpers working side by side each use their own);
--only limits the printed errors to files under those prefixes. Needs one `mvn compile` (or
`python3 build/android.py prepare` after `mvn initialize`) to have run.
"""
import os, re, subprocess, sys, glob, shutil
import android as A

KOTLIN_VERSION = "2.2.21"
KOTLINC_POM = """<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>local</groupId><artifactId>kotlinc</artifactId><version>1</version>
<dependencies><dependency><groupId>org.jetbrains.kotlin</groupId>
<artifactId>kotlin-compiler-embeddable</artifactId><version>%s</version></dependency></dependencies></project>
""" % KOTLIN_VERSION


def sh(cmd, **kw):
    return subprocess.run(cmd, capture_output=True, text=True, **kw)


def tools():
    """Class path of the build (target/classpath.txt) and the Kotlin compiler's jars."""
    cp_file = os.path.join(A.T, "classpath.txt")
    if not os.path.exists(cp_file) or os.path.getmtime(cp_file) < os.path.getmtime(os.path.join(A.ROOT, "pom.xml")):
        p = sh(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.includeScope=compile",
                "-Dmdep.outputFile=" + cp_file], cwd=A.ROOT)
        if p.returncode:
            sys.exit(p.stdout + p.stderr)
    cp = [j for j in open(cp_file).read().strip().split(os.pathsep) if j.endswith(".jar")]
    kdir = os.path.join(A.T, "kotlinc")
    if not glob.glob(os.path.join(kdir, "lib", "kotlin-compiler-embeddable-*.jar")):
        os.makedirs(kdir, exist_ok=True)
        open(os.path.join(kdir, "pom.xml"), "w").write(KOTLINC_POM)
        p = sh(["mvn", "-q", "-B", "dependency:copy-dependencies", "-DoutputDirectory=lib"], cwd=kdir)
        if p.returncode:
            sys.exit(p.stdout + p.stderr)
    klib = glob.glob(os.path.join(kdir, "lib", "*.jar"))
    return [os.path.join(A.T, "aar-classes")] + cp, klib


def all_sources():
    out = []
    for base in (A.SRC, A.STUBS):
        for d, _, fs in os.walk(base):
            for f in fs:
                if f.endswith((".java", ".kt")):
                    out.append(os.path.join(d, f))
    return sorted(out)


KT_ERR = re.compile(r'^(?:e: )?(?:file://)?([^:\s]+\.kt):(\d+):(\d+):? error: (.*)$')
J_ERR = re.compile(r'^([^:\s]+\.java):(\d+): error: (.*)$')


def parse(out, rx):
    """{file: [error lines]} from a compiler's output."""
    errs, cur = {}, None
    for line in out.splitlines():
        m = rx.match(line)
        if m:
            cur = os.path.abspath(m.group(1))
            errs.setdefault(cur, []).append(line)
        elif line.startswith(("w: ", "warning:")) or "warning:" in line[:200] and rx is J_ERR:
            cur = None
        elif cur and (line.startswith(" ") or line.startswith("\t")):
            errs[cur].append(line)
        else:
            cur = None
    return errs


def kotlinc(klib, cp, kts, javas, out):
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    args = os.path.join(out, "..", "kotlinc.args")
    with open(args, "w") as f:
        f.write("-d\n%s\n-classpath\n%s\n-jvm-target\n17\n-no-stdlib\n-no-reflect\n-nowarn\n"
                "-Xsuppress-version-warnings\n-Xnullability-annotations=@android.annotation:ignore\n" % (out, os.pathsep.join(cp)))
        for p in kts + javas:
            f.write(p + "\n")
    p = sh(["java", "-Xmx6g", "-cp", os.pathsep.join(klib),
            "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "@" + args])
    return p.returncode, p.stdout + p.stderr


def javac(cp, javas, out):
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    args = os.path.join(out, "..", "javac.args")
    with open(args, "w") as f:
        f.write("-d\n%s\n-classpath\n%s\n--release\n17\n-nowarn\n-Xmaxerrs\n1000000\n-proc:none\n-encoding\nUTF-8\n"
                % (out, os.pathsep.join(cp)))
        for p in javas:
            f.write(p + "\n")
    p = sh(["javac", "-J-Xmx6g", "@" + args])
    return p.returncode, p.stdout + p.stderr


SYMBOL = re.compile(r'^\s*symbol:\s+(?:class|variable|method|interface)?\s*(.+?)\s*$')


def reason(errors):
    """A short reason from a file's errors: the symbols it can't find, else the first messages."""
    out = []
    for line in errors:
        m = SYMBOL.match(line)
        if m:
            r = "missing " + m.group(1).split("(")[0]
        else:
            m = J_ERR.match(line) or KT_ERR.match(line)
            if not m or "cannot find symbol" in line:
                continue
            r = m.group(m.lastindex).strip().rstrip(".")
            r = r.replace("unresolved reference", "missing")
        if r not in out:
            out.append(r)
        if len(out) == 3:
            break
    return "; ".join(out)


README_BEGIN, README_END = "<!-- left-out:begin -->", "<!-- left-out:end -->"


def write_reasons(failed, write):
    """The README's list of left-out files of the first commit's tree, each with its reason."""
    rows = []
    for f in sorted(failed):
        if not f.startswith(A.SRC + os.sep):
            continue
        later, e = failed[f]
        why = reason(e) or "does not compile"
        if later:
            why = "needs a file that fails (" + why + ")"
        rows.append("- `%s`: %s" % (os.path.relpath(f, A.SRC), why.replace("`", "'")))
    readme = os.path.join(A.ROOT, "README.md")
    if not write or not os.path.exists(readme):
        return
    text = open(readme, encoding="utf-8").read()
    if README_BEGIN in text and README_END in text:
        head, rest = text.split(README_BEGIN, 1)
        tail = rest.split(README_END, 1)[1]
        text = head + README_BEGIN + "\n" + "\n".join(rows) + "\n" + README_END + tail
        open(readme, "w", encoding="utf-8").write(text)


def main(argv):
    work, write, only = os.path.join(A.T, "all"), True, []
    i = 0
    while i < len(argv):
        if argv[i] == "--work":
            work = os.path.abspath(argv[i + 1]); i += 1
        elif argv[i] == "--no-write":
            write = False
        elif argv[i] == "--only":
            only.append(os.path.abspath(argv[i + 1])); i += 1
        else:
            sys.exit(__doc__)
        i += 1
    os.makedirs(work, exist_ok=True)
    cp, klib = tools()
    res_dirs, packages = A.unpack_aars()
    gen = os.path.join(work, "gen")
    shutil.rmtree(gen, ignore_errors=True)
    A.run_aapt(res_dirs, packages, gen=gen, apk=os.path.join(work, "resources.ap_"))
    rfiles = [os.path.join(d, f) for d, _, fs in os.walk(gen) for f in fs if f.endswith(".java")]

    files = all_sources()
    failed = {}          # file -> (round, errors)
    first = {}           # ".kt"/".java" -> the first round that compiled files of that kind
    rnd = 0
    while True:
        rnd += 1
        live = [f for f in files if f not in failed]
        kts = [f for f in live if f.endswith(".kt")]
        javas = [f for f in live if f.endswith(".java")] + rfiles
        kout = os.path.join(work, "kt-classes")
        if kts:
            first.setdefault(".kt", rnd)
            rc, out = kotlinc(klib, cp, kts, javas, kout)
            errs = parse(out, KT_ERR)
            errs = {f: e for f, e in errs.items() if f in kts}
            if rc and not errs:
                sys.exit("kotlinc failed without file errors:\n" + out[-5000:])
            if errs:
                for f, e in errs.items():
                    failed[f] = (rnd, e)
                print("round %d: kotlin: %d files fail" % (rnd, len(errs)), flush=True)
                continue
        else:
            shutil.rmtree(kout, ignore_errors=True)
            os.makedirs(kout)
        first.setdefault(".java", rnd)
        rc, out = javac(cp + [kout], javas, os.path.join(work, "classes"))
        errs = parse(out, J_ERR)
        errs = {f: e for f, e in errs.items() if f in javas}
        if rc and not errs:
            sys.exit("javac failed without file errors:\n" + out[-5000:])
        if not errs:
            break
        for f, e in errs.items():
            failed[f] = (rnd, e)
        print("round %d: java: %d files fail" % (rnd, len(errs)), flush=True)

    failed = {f: (r > first[os.path.splitext(f)[1]], e) for f, (r, e) in failed.items()}
    for f in sorted(failed):
        if only and not any(f.startswith(o) for o in only):
            continue
        later, e = failed[f]
        rel = os.path.relpath(f, A.ROOT)
        print("== %s%s" % (rel, " (needs a file that fails)" if later else ""))
        for line in e[:60]:
            print("   " + line.replace(A.ROOT + "/", ""))
        if len(e) > 60:
            print("   ... %d more lines" % (len(e) - 60))
    write_reasons(failed, write)
    main_failed = sorted(os.path.relpath(f, A.ROOT) for f in failed if f.startswith(A.SRC + os.sep))
    stub_failed = [os.path.relpath(f, A.ROOT) for f in failed if f.startswith(A.STUBS + os.sep)]
    total = len([f for f in files if f.startswith(A.SRC + os.sep)])
    print("compile-all: %d of %d files of src/main/java compile; %d fail; stubs failing: %d"
          % (total - len(main_failed), total, len(main_failed), len(stub_failed)))
    if write:
        with open(A.LEFT_OUT, "w") as fo:
            for r in main_failed + sorted(stub_failed):
                fo.write(r + "\n")
        print("left-out.txt rewritten")
