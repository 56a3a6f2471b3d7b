// Stand-in for the Xiaomi push SDK (log uploader task queue): written from the app's calls; not the vendor's code.
package com.xiaomi.push.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Runs queued log tasks one after another: b() on a worker thread, then c() on the main thread. */
class b {
    final Context b_3;
    final ConcurrentLinkedQueue<b_2> a = new ConcurrentLinkedQueue<>();
    final Handler main = new Handler(Looper.getMainLooper());

    b(Context context) {
        b_3 = context;
    }

    abstract class b_2 {
        public abstract void b();

        public abstract void c();
    }

    /** An upload of a collected log file; the stand-in has no server, so it only removes the file. */
    class c extends b_2 {
        final String title;
        final String description;
        final File file;
        final boolean compress;

        c(String title, String description, File file, boolean compress) {
            this.title = title;
            this.description = description;
            this.file = file;
            this.compress = compress;
        }

        @Override
        public void b() {
            file.delete();
        }

        @Override
        public void c() {
        }
    }

    /** Starts the next queued task after delayMs. */
    static void access$5400(final b owner, long delayMs) {
        final b_2 task = owner.a.poll();
        if (task == null) return;
        owner.main.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        task.b();
                        owner.main.post(new Runnable() {
                            @Override
                            public void run() {
                                task.c();
                            }
                        });
                    }
                }).start();
            }
        }, delayMs);
    }
}
