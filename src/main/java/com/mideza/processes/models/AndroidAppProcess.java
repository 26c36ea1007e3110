/*
 * Reads a pid's command line from procfs, keeps the text before its first NUL as the process name,
 * and rejects names that do not look like a package. The constructor either yields a valid name or
 * throws, so an object exists only for pids that passed the check.
 */
package com.mideza.processes.models;

import java.io.FileInputStream;
import java.io.IOException;

import unnamed.ProcessReadException;

/**
 * A running app process read from /proc/&lt;pid&gt;/cmdline; its name is the process name
 * ("package" or "package:suffix").
 */
public class AndroidAppProcess {
    public final int pid;
    public final String name;

    public AndroidAppProcess(int pid) throws IOException, ProcessReadException {
        this.pid = pid;
        // Only the first 256 bytes are read; longer command lines are cut.
        byte[] buffer = new byte[256];
        int length;
        FileInputStream in = new FileInputStream("/proc/" + pid + "/cmdline");
        try {
            // read returns -1 for an empty file; clamping it to 0 leaves an empty name, which
            // fails the check below.
            length = Math.max(in.read(buffer), 0);
        } finally {
            in.close();
        }
        int end = 0;
        while (end < length && buffer[end] != 0) {
            end++;
        }
        name = new String(buffer, 0, end, "UTF-8");
        // App processes are named after their package; native daemons and shells are paths or
        // single words.
        if (!name.matches("[a-zA-Z][\\w]*(\\.[\\w]+)+(:.+)?")) {
            throw new ProcessReadException(pid);
        }
    }

    public String getPackageName() {
        // Drops any ":suffix", so "com.foo.bar:push" gives "com.foo.bar".
        return name.split(":")[0];
    }
}
