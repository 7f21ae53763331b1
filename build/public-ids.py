#!/usr/bin/env python3
"""Writes a public.xml that gives resources the numeric ids that the code's id tables hold.

The code keeps numeric resource ids in tables (app/di/*Ids|*Resources.java, app/dispatch2/*.java,
app/navigation/DrawableIds.java) and passes them straight to Android. aapt must then give each of
those resources that same id: a <public> line per resource that exists in the resource folders.
Usage: public-ids.py SRC_JAVA OUT_XML RES_DIR...
"""
import glob
import os
import re
import sys

TABLES = {
    # app/di/AnimResources.java is left out: its anim ids sit in type 0x01, which Debian's aapt keeps for attr
    # ("First type is not attr!"), so an app anim resource can only take an id aapt assigns.
    "app/di/DrawableResources.java": "drawable",
    "app/di/LayoutIds.java": "layout",
    "app/di/StringResources.java": "string",
    "app/di/StyleResources.java": "style",
    "app/di/ViewIds.java": "id",
    "app/dispatch2/Colors.java": "color",
    "app/dispatch2/Dimens.java": "dimen",
    "app/dispatch2/Drawables.java": "drawable",
    "app/dispatch2/Fonts.java": "font",
    "app/dispatch2/Ids.java": "id",
    "app/dispatch2/Layouts.java": "layout",
    "app/navigation/DrawableIds.java": "drawable",
}
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style"}


def existing(res_dirs):
    found = {}
    for res in res_dirs:
        for d in glob.glob(os.path.join(res, "*")):
            kind = os.path.basename(d).split("-")[0]
            for f in glob.glob(os.path.join(d, "*")):
                name = os.path.basename(f).split(".")[0]
                if kind == "values":
                    text = open(f, encoding="utf-8", errors="replace").read()
                    for tag, t in VALUE_TAGS.items():
                        for n in re.findall(r"<%s\s+name=\"([^\"]+)\"" % tag, text):
                            found[(t, n.replace(".", "_"))] = n
                    for n in re.findall(r"<item\s+type=\"id\"\s+name=\"([^\"]+)\"", text) + \
                            re.findall(r"<item\s+name=\"([^\"]+)\"\s+type=\"id\"", text):
                        found[("id", n)] = n
                else:
                    found[(kind, name)] = name
                    if f.endswith(".xml"):
                        text = open(f, encoding="utf-8", errors="replace").read()
                        for n in re.findall(r"@\+id/([A-Za-z0-9_]+)", text):
                            found[("id", n)] = n
    return found


def main():
    src, out, res_dirs = sys.argv[1], sys.argv[2], sys.argv[3:]
    have = existing(res_dirs)
    ids, names = {}, {}
    for path, kind in TABLES.items():
        full = os.path.join(src, path)
        if not os.path.exists(full):
            continue
        for name, value in re.findall(r"static int (\w+) = (\d+);", open(full).read()):
            key = (kind, name)
            if key in have and key not in names and int(value) not in ids:
                names[key] = int(value)
                ids[int(value)] = key
    # A style's resource name keeps its dots; the table's field has underscores.
    names = {(kind, have[(kind, name)]): value for (kind, name), value in names.items()}
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for (kind, name), value in sorted(names.items(), key=lambda kv: kv[1]):
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))
    # An id that only an overlay's layout declares is declared here too, so that it can be public.
    lines += ['    <item type="id" name="%s"/>' % name for kind, name in sorted(names) if kind == "id"]
    lines.append("</resources>")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    open(out, "w").write("\n".join(lines) + "\n")


if __name__ == "__main__":
    main()
