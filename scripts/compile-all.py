#!/usr/bin/env python3
"""Compiles every file that is meant to be built, as one program, and reports what is left.

    python3 scripts/compile-all.py              errors per file, then the total
    python3 scripts/compile-all.py --errors     also javac's messages (or: --errors FILE-SUBSTRING)
    python3 scripts/compile-all.py --update     rewrites the NOT-YET-COMPILING list in pom.xml to the
                                                files that still fail (or that use one that fails)

"Meant to be built" is every .java file under src/main/java and stubs/. javac runs with
-XDshould-stop.ifError=FLOW so that no kind of error is hidden behind another.
"""
import os, re, subprocess, sys, tempfile, collections

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
POM = os.path.join(ROOT, 'pom.xml')
ERR = re.compile(r'^(\S+\.java):(\d+): error: (.*)$')


def sources():
    out = []
    for top in ('src/main/java', 'stubs'):
        for d, _, files in os.walk(os.path.join(ROOT, top)):
            out += [os.path.relpath(os.path.join(d, f), ROOT) for f in files if f.endswith('.java')]
    return sorted(out)


def classpath():
    """The compile classpath of pom.xml's dependencies, kept in target/classpath.txt."""
    out = os.path.join(ROOT, 'target', 'classpath.txt')
    if not os.path.exists(out) or os.path.getmtime(out) < os.path.getmtime(POM):
        subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.includeScope=compile',
                        '-Dmdep.outputFile=' + out], cwd=ROOT, check=True, stdout=subprocess.DEVNULL)
    return open(out).read().strip()


def javac(files):
    with tempfile.TemporaryDirectory() as tmp:
        args = os.path.join(tmp, 'files')
        with open(args, 'w') as f:
            f.write('\n'.join(files))
        proc = subprocess.run(['javac', '-J-Xmx8g', '-nowarn', '-proc:none', '-encoding', 'UTF-8',
                               '-XDshould-stop.ifError=FLOW', '-Xmaxerrs', '10000000', '-Xmaxwarns', '0',
                               '-cp', classpath(), '-d', os.path.join(tmp, 'out'), '@' + args],
                              cwd=ROOT, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if proc.returncode != 0 and ': error: ' not in proc.stdout:
        sys.exit('javac failed without reporting errors:\n' + proc.stdout[-5000:])
    return proc.stdout


def errors_by_file(output):
    per = collections.OrderedDict()
    cur = None
    for line in output.splitlines():
        m = ERR.match(line)
        if m:
            cur = m.group(1)
            per.setdefault(cur, []).append(line)
        elif cur and not re.match(r'^\d+ (errors?|warnings?)$', line) and not line.startswith('Note:'):
            per[cur][-1] += '\n' + line
    return per


def update_pom(failing):
    text = open(POM).read()
    body = ''.join('\n              <exclude>%s</exclude>' % f for f in sorted(failing))
    text = re.sub(r'(<!-- NOT-YET-COMPILING:BEGIN -->).*?(\s*<!-- NOT-YET-COMPILING:END -->)',
                  lambda m: m.group(1) + body + m.group(2), text, flags=re.S)
    open(POM, 'w').write(text)


def main():
    files = sources()
    per = errors_by_file(javac(files))
    show = '--errors' in sys.argv
    pattern = sys.argv[sys.argv.index('--errors') + 1] if show and sys.argv[-1] != '--errors' else ''
    for f, errs in sorted(per.items(), key=lambda kv: (-len(kv[1]), kv[0])):
        print('%6d %s' % (len(errs), f))
        if show and pattern in f:
            print('\n'.join(errs))
    total = sum(len(e) for e in per.values())
    print('%d errors in %d of %d files' % (total, len(per), len(files)))
    if '--update' in sys.argv:
        # the files that compile only with the failing ones are failing too: drop until none is left
        building = [f for f in files if f not in per]
        while building:
            left = errors_by_file(javac(building))
            if not left:
                break
            building = [f for f in building if f not in left]
        failing = [f for f in files if f not in set(building)]
        update_pom(failing)
        print('NOT-YET-COMPILING: %d files; %d files build' % (len(failing), len(building)))


if __name__ == '__main__':
    main()
