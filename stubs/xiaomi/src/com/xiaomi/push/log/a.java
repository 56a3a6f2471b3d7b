// Stand-in for the Xiaomi push SDK (log file collector): written from the app's calls; not the vendor's code.
package com.xiaomi.push.log;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/** Gathers the app's log files written in a period into one file, up to a byte limit. */
class a {
    int max = Integer.MAX_VALUE;

    void a(int maxBytes) {
        if (maxBytes > 0) max = maxBytes;
    }

    /** Concatenates files of filesDir/logs modified between from and to into dir; null when there are none. */
    File a(Context context, Date from, Date to, File dir) {
        File[] logs = new File(context.getFilesDir(), "logs").listFiles();
        if (logs == null) return null;
        File out = new File(dir, "log-" + from.getTime() + "-" + to.getTime() + ".txt");
        int written = 0;
        try (OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (File f : logs) {
                long t = f.lastModified();
                if (!f.isFile() || t < from.getTime() || t > to.getTime()) continue;
                try (InputStream in = new FileInputStream(f)) {
                    int n;
                    while (written < max && (n = in.read(buf, 0, Math.min(buf.length, max - written))) > 0) {
                        os.write(buf, 0, n);
                        written += n;
                    }
                }
            }
        } catch (IOException e) {
            out.delete();
            return null;
        }
        if (written == 0) {
            out.delete();
            return null;
        }
        return out;
    }
}
