#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for, run by the poms:
  unpack TARGET               AARs in TARGET/aar: classes into TARGET/classes, res/ and package into TARGET/aar-res
  base TARGET MANIFEST RES LIBS_TARGET
                              the base resource apk (TARGET/resources.ap_) and R.java (TARGET/generated-sources/r)
  split TARGET NAME RES R.java
                              a feature split (TARGET/NAME.split.apk) whose ids are those of the committed R.java
"""
import glob, os, re, shutil, struct, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(target):
    classes, res_root = os.path.join(target, "classes"), os.path.join(target, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    for aar in sorted(glob.glob(os.path.join(target, "aar", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with z.open(entry) as jar, zipfile.ZipFile(jar) as inner:
                        inner.extractall(classes, [n for n in inner.namelist() if not n.startswith("META-INF/MANIFEST")])
            names = z.namelist()
            r_txt = z.read("R.txt").strip() if "R.txt" in names else b""
            if not r_txt:
                continue
            out = os.path.join(res_root, name)
            z.extractall(out, [n for n in names if n.startswith("res/")])
            os.makedirs(os.path.join(out, "res"), exist_ok=True)
            package = re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml")).group(1).decode()
            open(os.path.join(out, "package"), "w").write(package)
        # aapt v1 reads neither <id name=".."/> in values nor attributes newer than its framework-res
        for values in glob.glob(os.path.join(out, "res", "values*", "*.xml")):
            text = open(values, encoding="utf-8").read()
            fixed = re.sub(r"<id name=", '<item type="id" name=', text)
            fixed = re.sub(r'\s*<item name="android:lStar"[^>]*>[^<]*</item>', "", fixed)
            fixed = re.sub(r'\s*<attr name="android:lStar"/>', "", fixed)
            if fixed != text:
                open(values, "w", encoding="utf-8").write(fixed)


def base(target, manifest, res, libs_target):
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    libs = sorted(glob.glob(os.path.join(libs_target, "aar-res", "*")))
    packages = sorted({open(os.path.join(lib, "package")).read() for lib in libs})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-J", gen, "-M", manifest, "-S", res]
    for lib in libs:
        cmd += ["-S", os.path.join(lib, "res")]
    cmd += ["--extra-packages", ":".join(packages), "-I", FRAMEWORK, "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(cmd, check=True)


# ---- feature splits -------------------------------------------------------------------------
# aapt v1 numbers every package 0x7f; a split carries its own package id (0x80 and up), as the
# committed R.java of each part shows. The split's resources.arsc is rebuilt with those ids.

def committed_ids(r_java):
    ids, kind = {}, None
    for line in open(r_java, encoding="utf-8"):
        m = re.search(r"class (\w+)", line)
        if m and "class R" not in line:
            kind = m.group(1)
        m = re.search(r"int (\w+)\s*=\s*(-?(?:0x)?[0-9a-fA-F]+);", line)
        if m:
            ids[(kind, m.group(1))] = int(m.group(2), 0) & 0xFFFFFFFF
    return ids


def read_pool(data):
    count, _, flags, start = struct.unpack_from("<IIII", data, 8)
    offsets = struct.unpack_from("<%dI" % count, data, 28)
    strings = []
    for off in offsets:
        p = start + off
        if flags & 0x100:  # UTF-8: char count, byte count, bytes
            p += 2 if data[p] & 0x80 else 1
            n = data[p] if not data[p] & 0x80 else ((data[p] & 0x7F) << 8) | data[p + 1]
            p += 2 if data[p] & 0x80 else 1
            strings.append(data[p:p + n].decode("utf-8"))
        else:
            n = struct.unpack_from("<H", data, p)[0]
            strings.append(data[p + 2:p + 2 + 2 * n].decode("utf-16-le"))
    return strings


def write_pool(strings):
    body, offsets = b"", []
    for s in strings:
        offsets.append(len(body))
        body += struct.pack("<H", len(s)) + s.encode("utf-16-le") + b"\0\0"
    body += b"\0" * (-len(body) % 4)
    start = 28 + 4 * len(strings)
    return struct.pack("<HHIIIIII", 1, 28, start + len(body), len(strings), 0, 0, start, 0) \
        + struct.pack("<%dI" % len(strings), *offsets) + body


def rewrite_arsc(arsc, ids):
    table_header = arsc[:12]
    pool_size = struct.unpack_from("<I", arsc, 16)[0]
    global_pool = arsc[12:12 + pool_size]
    pkg = arsc[12 + pool_size:]
    header_size, _ = struct.unpack_from("<HI", pkg, 2)
    type_off, _, key_off = struct.unpack_from("<III", pkg, 268)
    type_names = read_pool(pkg[type_off:])
    keys = read_pool(pkg[key_off:])
    chunks, p = [], key_off + struct.unpack_from("<I", pkg, key_off + 4)[0]
    while p < len(pkg):
        ctype, _, csize = struct.unpack_from("<HHI", pkg, p)
        chunks.append((ctype, pkg[p:p + csize]))
        p += csize

    def new_id(old):  # an id of this package, before and after
        return ids[(type_names[(old >> 16 & 0xFF) - 1], entry_names[old])]

    entry_names = {}
    for ctype, c in chunks:
        if ctype == 0x0201:
            tid, count, start = c[8], struct.unpack_from("<I", c, 12)[0], struct.unpack_from("<I", c, 16)[0]
            hsize = struct.unpack_from("<H", c, 2)[0]
            for i, off in enumerate(struct.unpack_from("<%dI" % count, c, hsize)):
                if off != 0xFFFFFFFF:
                    key = struct.unpack_from("<I", c, start + off + 4)[0]
                    entry_names[0x7F000000 | tid << 16 | i] = keys[key].replace(".", "_")

    def remap_value(v, at):
        if v[at + 3] in (0x01, 0x07) and struct.unpack_from("<I", v, at + 4)[0] >> 24 == 0x7F:
            v[at + 4:at + 8] = struct.pack("<I", new_id(struct.unpack_from("<I", v, at + 4)[0]))

    out_types = {}
    for ctype, c in chunks:
        if ctype not in (0x0201, 0x0202):
            continue
        kind = type_names[c[8] - 1]
        wanted = {name: i & 0xFFFF for (k, name), i in ids.items() if k == kind}
        if not wanted:
            continue
        tid = next(i for (k, _), i in ids.items() if k == kind) >> 16 & 0xFF
        size = max(wanted.values()) + 1
        hsize, old_count = struct.unpack_from("<H", c, 2)[0], struct.unpack_from("<I", c, 12)[0]
        old_names = [entry_names.get(0x7F000000 | c[8] << 16 | i) for i in range(old_count)]
        if ctype == 0x0202:
            flags = [0] * size
            for i, f in enumerate(struct.unpack_from("<%dI" % old_count, c, 16)):
                if old_names[i] in wanted:
                    flags[wanted[old_names[i]]] = f
            body = bytearray(struct.pack("<HHIBBHI", 0x0202, 16, 16 + 4 * size, tid, 0, 0, size))
            body += struct.pack("<%dI" % size, *flags)
            out_types.setdefault(tid, [None, []])[0] = bytes(body)
            continue
        start = struct.unpack_from("<I", c, 16)[0]
        entries = [None] * size
        for i, off in enumerate(struct.unpack_from("<%dI" % old_count, c, hsize)):
            if off == 0xFFFFFFFF or old_names[i] not in wanted:
                continue
            esize, eflags = struct.unpack_from("<HH", c, start + off)
            if eflags & 1:  # a bag: parent and items
                count = struct.unpack_from("<I", c, start + off + 12)[0]
                e = bytearray(c[start + off:start + off + esize + 12 * count])
                parent = struct.unpack_from("<I", e, 8)[0]
                if parent >> 24 == 0x7F:
                    e[8:12] = struct.pack("<I", new_id(parent))
                for k in range(count):
                    item = esize + 12 * k
                    if struct.unpack_from("<I", e, item)[0] >> 24 == 0x7F:
                        e[item:item + 4] = struct.pack("<I", new_id(struct.unpack_from("<I", e, item)[0]))
                    remap_value(e, item + 4)
            else:
                e = bytearray(c[start + off:start + off + esize + 8])
                remap_value(e, esize)
            entries[wanted[old_names[i]]] = bytes(e)
        offsets, data = [], b""
        for e in entries:
            offsets.append(0xFFFFFFFF if e is None else len(data))
            data += e or b""
        head = bytearray(c[:hsize])
        head[8] = tid
        struct.pack_into("<II", head, 12, size, hsize + 4 * size)
        struct.pack_into("<I", head, 4, hsize + 4 * size + len(data))
        out_types.setdefault(tid, [None, []])[1].append(bytes(head) + struct.pack("<%dI" % size, *offsets) + data)

    names = [""] * max(out_types)
    for (kind, _), i in ids.items():
        names[(i >> 16 & 0xFF) - 1] = kind
    type_pool, key_pool = write_pool(names), pkg[key_off:key_off + struct.unpack_from("<I", pkg, key_off + 4)[0]]
    head = bytearray(pkg[:header_size])
    package_id = next(iter(ids.values())) >> 24
    struct.pack_into("<I", head, 8, package_id)
    struct.pack_into("<IIII", head, 268, header_size, 0, header_size + len(type_pool), 0)
    body = type_pool + key_pool + b"".join(spec + b"".join(types) for _, (spec, types) in sorted(out_types.items()))
    struct.pack_into("<I", head, 4, header_size + len(body))
    table = bytearray(table_header)
    struct.pack_into("<I", table, 4, 12 + len(global_pool) + len(head) + len(body))
    return bytes(table) + global_pool + bytes(head) + body


def split(target, name, res, r_java):
    os.makedirs(target, exist_ok=True)
    manifest = os.path.join(target, "AndroidManifest.xml")
    open(manifest, "w").write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" '
        'package="com.evtatia.agrilinkvocpro" split="%s">'
        '<uses-sdk android:minSdkVersion="24" android:targetSdkVersion="34"/></manifest>\n' % name)
    raw, apk = os.path.join(target, name + ".aapt.apk"), os.path.join(target, name + ".split.apk")
    subprocess.run(["aapt", "package", "-f", "-M", manifest, "-S", res, "-I", FRAMEWORK, "-F", raw], check=True)
    ids = committed_ids(r_java)
    with zipfile.ZipFile(raw) as src, zipfile.ZipFile(apk, "w") as dst:
        for info in src.infolist():
            data = src.read(info)
            if info.filename == "resources.arsc":
                data = rewrite_arsc(data, ids)
            dst.writestr(info, data, compress_type=info.compress_type)
    os.remove(raw)


if __name__ == "__main__":
    {"unpack": unpack, "base": base, "split": split}[sys.argv[1]](*sys.argv[2:])
