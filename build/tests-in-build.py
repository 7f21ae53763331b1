#!/usr/bin/env python3
"""Copies the tests whose code is in the build into TEST_OUT, and names the others.

A test file is copied when every class of src/main/java that it names (by import, or by simple
name for a class of its own package) is among the files copied into IN_SRC, the build's sources.
Usage: tests-in-build.py SRC_MAIN SRC_TEST IN_SRC TEST_OUT
"""
import os
import re
import shutil
import sys


def classes(root):
    out = {}
    for d, _, fs in os.walk(root):
        for f in fs:
            if f.endswith((".kt", ".java")):
                rel = os.path.relpath(os.path.join(d, f), root)
                out.setdefault(os.path.dirname(rel), set()).add(f.rsplit(".", 1)[0].split(".")[0])
    return out


def main():
    src_main, src_test, in_src, out = sys.argv[1:5]
    every, built = classes(src_main), classes(in_src)
    shutil.rmtree(out, ignore_errors=True)
    for d, _, fs in os.walk(src_test):
        for f in fs:
            path = os.path.join(d, f)
            rel = os.path.relpath(path, src_test)
            text = open(path, encoding="utf-8", errors="replace").read()
            missing = []
            for imp in re.findall(r"^import\s+([\w.]+)", text, re.M):
                pkg, name = imp.rsplit(".", 1)[0].replace(".", "/"), imp.rsplit(".", 1)[-1]
                if name in every.get(pkg, ()) and name not in built.get(pkg, ()):
                    missing.append(imp)
            pkg = os.path.dirname(rel)
            words = set(re.findall(r"\b[A-Z]\w*", text))
            missing += sorted(w for w in words & every.get(pkg, set()) if w not in built.get(pkg, ()))
            if missing and f.endswith((".kt", ".java")):
                print("test left out, its code is not in the build yet: %s (%s)" % (rel, ", ".join(missing[:3])))
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(path, os.path.join(out, rel))


if __name__ == "__main__":
    main()
