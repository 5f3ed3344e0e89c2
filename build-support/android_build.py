#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Joins the sources: src/main/java less the files listed in build-support/left-out.txt is mirrored
   into target/joined-src, which the Kotlin and Java compilers read.
2. Unpacks each AAR that Maven copied to target/aars: its classes (and libs/*.jar) into target/classes,
   its res into target/aar/<name>/res, rewritten where Debian's aapt (API 29) rejects it.
3. Has aapt make R for the app, the other R packages the sources import and each AAR package, and the
   resource package (target/app.ap_) that Robolectric loads through com/android/tools/test_config.properties.
"""
import filecmp
import fnmatch
import os
import re
import shutil
import subprocess
import sys
import zipfile

APP_PACKAGE = "com.peugeotmotor.app"
# R packages that the first commit's files import besides the app's own.
APP_R_PACKAGES = ["com.norronor.amap", "com.norronor.app.base", "com.norronor.library.gridview",
                  "com.norronor.library_amap", "com.amap.api.navi"]
FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"


def left_out_patterns(base):
    patterns = []
    with open(os.path.join(base, "build-support", "left-out.txt"), encoding="utf-8") as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith("#"):
                patterns.append(line)
    return patterns


def is_left_out(rel, patterns):
    for p in patterns:
        if p.endswith("/**"):
            if rel.startswith(p[:-2]):
                return True
        elif fnmatch.fnmatchcase(rel, p):
            return True
    return False


def join_sources(base, target):
    src = os.path.join(base, "src", "main", "java")
    out = os.path.join(target, "joined-src")
    patterns = left_out_patterns(base)
    wanted = set()
    for root, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), src).replace(os.sep, "/")
            if is_left_out(rel, patterns):
                continue
            wanted.add(rel)
            dst = os.path.join(out, rel)
            if not os.path.exists(dst) or not filecmp.cmp(os.path.join(src, rel), dst, shallow=False):
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copy2(os.path.join(src, rel), dst)
    for root, _, files in os.walk(out):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), out).replace(os.sep, "/")
            if rel not in wanted:
                os.remove(os.path.join(root, name))


def extract_classes(jar, classes_dir):
    with zipfile.ZipFile(jar) as z:
        for entry in z.namelist():
            if entry.endswith("/") or entry.endswith("module-info.class") or entry.startswith("META-INF/versions/"):
                continue
            if not (entry.endswith(".class") or entry.endswith(".kotlin_module")):
                continue
            dst = os.path.join(classes_dir, entry)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            with z.open(entry) as i, open(dst, "wb") as o:
                shutil.copyfileobj(i, o)


ATTR_WITH_FORMAT = re.compile(r'<attr\s+format="[^"]*"\s+name="(android:[A-Za-z]+)"\s*/>')
ATTR_WITH_FORMAT2 = re.compile(r'<attr\s+name="(android:[A-Za-z]+)"\s+format="[^"]*"\s*/>')
PERCENT_DIMEN = re.compile(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>')
ID_TAG = re.compile(r'<id name="([^"]+)"\s*/>')
MACRO = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>')


def rewrite_res(res):
    """Rewrites an AAR's res so that aapt v1 linking against API 29 accepts it."""
    for d in os.listdir(res):
        m = re.search(r"-v(\d+)", d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    files = []
    for root, _, names in os.walk(res):
        for name in names:
            if name.endswith(".xml"):
                files.append(os.path.join(root, name))
    for path in files:
        with open(path, encoding="utf-8") as f:
            for m in MACRO.finditer(f.read()):
                macros[m.group(1)] = m.group(2)
    for path in files:
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = ATTR_WITH_FORMAT.sub(r'<attr name="\1"/>', text)
        new = ATTR_WITH_FORMAT2.sub(r'<attr name="\1"/>', new)
        new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float|reference"/>')
        new = PERCENT_DIMEN.sub(r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        new = ID_TAG.sub(r'<item type="id" name="\1"/>', new)
        new = MACRO.sub("", new)
        for k, v in macros.items():
            new = new.replace("@macro/" + k, v)
        if os.sep + "layout" in path:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def unpack_aars(target):
    aars = os.path.join(target, "aars")
    classes = os.path.join(target, "classes")
    res_dirs, packages = [], []
    if not os.path.isdir(aars):
        return res_dirs, packages
    for name in sorted(os.listdir(aars)):
        if not name.endswith(".aar"):
            continue
        out = os.path.join(target, "aar", name[:-4])
        stamp = os.path.join(out, ".done")
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aars, name)) as z:
                z.extractall(out)
            for jar in [os.path.join(out, "classes.jar")] + [
                    os.path.join(out, "libs", j) for j in (os.listdir(os.path.join(out, "libs"))
                                                           if os.path.isdir(os.path.join(out, "libs")) else [])]:
                if os.path.exists(jar):
                    extract_classes(jar, classes)
            if os.path.isdir(os.path.join(out, "res")):
                rewrite_res(os.path.join(out, "res"))
            open(stamp, "w").close()
        if os.path.isdir(os.path.join(out, "res")) and os.listdir(os.path.join(out, "res")):
            res_dirs.append(os.path.join(out, "res"))
        rtxt = os.path.join(out, "R.txt")
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
                m = re.search(r'package="([^"]+)"', f.read())
            if m and m.group(1) not in packages:
                packages.append(m.group(1))
    return res_dirs, packages


def run_aapt(base, target, res_dirs, packages):
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(target, "app.ap_")
    extra = [p for p in APP_R_PACKAGES + packages if p != APP_PACKAGE]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
           "-S", os.path.join(base, "src", "main", "res")]
    for r in res_dirs:
        cmd += ["-S", r]
    cmd += ["-I", FRAMEWORK_RES, "-J", gen, "--extra-packages", ":".join(extra), "-F", apk]
    subprocess.run(cmd, check=True)
    props = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (manifest, apk, APP_PACKAGE))


def main():
    base, target = sys.argv[1], sys.argv[2]
    join_sources(base, target)
    res_dirs, packages = unpack_aars(target)
    run_aapt(base, target, res_dirs, packages)


if __name__ == "__main__":
    main()
