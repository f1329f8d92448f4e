#!/usr/bin/env python3
"""Keeps aapt's resource numbers equal to the first commit's R.java.

  aapt_ids.py gen            writes res/values/public.xml and res/values/ids.xml: every resource
                             under src/main/res whose name R.java holds gets R.java's number
  aapt_ids.py check R.java   fails when aapt's R.java gives a name of R.java another number
"""
import os, re, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, 'src/main/res')
R_JAVA = os.path.join(ROOT, 'src/main/java/com/gallalia/andylovelearn/R.java')


def read_r(path):
    out, kind = {}, None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'class (\w+)\s*\{', line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+)', line)
        if m and kind not in (None, 'styleable'):
            out[(kind, m.group(1))] = int(m.group(2), 16)
    return out


def defined():
    """(type, name) of every resource in res/, and the ids that layouts and menus define."""
    found, ids = set(), set()
    for d in sorted(os.listdir(RES)):
        kind = d.split('-')[0]
        for f in sorted(os.listdir(os.path.join(RES, d))):
            path = os.path.join(RES, d, f)
            if f in ('public.xml', 'ids.xml'):
                continue
            if kind == 'values':
                text = open(path, encoding='utf-8').read()
                for t, n in re.findall(r'<(color|dimen|string|style|attr|drawable)\s+name="([\w.]+)"', text):
                    found.add((t, n.replace('.', '_')))
                for t, n in re.findall(r'<item\s+type="(\w+)"\s+name="(\w+)"', text):
                    found.add((t, n))
                for n in re.findall(r'<attr\s+name="(\w+)"', text):
                    found.add(('attr', n))
                continue
            found.add((kind, f.split('.')[0]))
            if f.endswith('.xml') and kind in ('layout', 'menu', 'drawable', 'anim'):
                ids.update(re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()))
    return found, ids


def gen():
    r = read_r(R_JAVA)
    found, ids = defined()
    ids = {n for n in ids if ('id', n) in r}
    found |= {('id', n) for n in ids}
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- written by tools/aapt_ids.py gen -->', '<resources>']
    for (t, n) in sorted(found, key=lambda k: r.get(k, 0)):
        if (t, n) in r:
            lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (t, n, r[(t, n)]))
    lines.append('</resources>')
    os.makedirs(os.path.join(RES, 'values'), exist_ok=True)
    write('public.xml', lines)
    idl = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- written by tools/aapt_ids.py gen -->', '<resources>']
    idl += ['    <item type="id" name="%s"/>' % n for n in sorted(ids)]
    idl.append('</resources>')
    write('ids.xml', idl)


def write(name, lines):
    path = os.path.join(RES, 'values', name)
    tmp = '%s.%d' % (path, os.getpid())
    open(tmp, 'w').write('\n'.join(lines) + '\n')
    os.replace(tmp, path)


def check(aapt_r):
    r, a = read_r(R_JAVA), read_r(aapt_r)
    bad = ['%s.%s: R.java 0x%08x, aapt 0x%08x' % (t, n, r[(t, n)], v)
           for (t, n), v in sorted(a.items()) if (t, n) in r and r[(t, n)] != v]
    for b in bad:
        print('aapt number differs: ' + b)
    sys.exit(1 if bad else 0)


if __name__ == '__main__':
    gen() if sys.argv[1] == 'gen' else check(sys.argv[2])
