/*
 * Does its work in two steps tied to the outer `b`. `b()` produces a file in `.logcache` from the
 * stored count and date range, and `c()` later adds an entry built from that file, `e`, `f` and
 * `g` to `h.a`.
 */
package com.xiaomi.push.log;

import java.io.File;
import java.util.Date;

class c
  extends b.b_2
{
  /**
   * Stays null if `b()` returns early or throws, and `c()` then adds no entry.
   */
  File a;
  final b h;
  final int b_3;
  final Date c_3;
  final Date d;
  final String e;
  final String f;
  final boolean g;
  
  c(b outer, int maxCount, Date startDate, Date endDate, String title, String description, boolean compress)
  {
    outer.super();
    h = outer;
    b_3 = maxCount;
    c_3 = startDate;
    d = endDate;
    e = title;
    f = description;
    g = compress;
  }
  
  // Collects the logs of the given period into the external ".logcache" directory.
  @Override
  public void b() {
    if (!com.xiaomi.channel.commonutils.file.c.d()) {
      return;
    }
    try {
      File localFile = new File(h.b_3.getExternalFilesDir(null) + "/.logcache");
      localFile.mkdirs();
      if (localFile.isDirectory()) {
        a logFileWriter = new a();
        logFileWriter.a(b_3);
        a = logFileWriter.a(h.b_3, c_3, d, localFile);
      }
    } catch (NullPointerException localNullPointerException) {}
  }
  
  @Override
  public void c() {
    File logFile = a;
    if ((logFile != null) && (logFile.exists())) {
      h.a.add(h.new c(e, f, a, g));
    }
    // Runs whether or not an entry was added.
    b.access$5400(h, 0L);
  }
}
