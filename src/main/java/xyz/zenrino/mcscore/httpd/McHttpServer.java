/*
 * Serves static files from the directory given to the constructor by extending NanoHTTPD's
 * SimpleWebServer, with the quiet flag passed through.
 */
package xyz.zenrino.mcscore.httpd;

import fi.iki.elonen.SimpleWebServer;

import java.io.File;

public class McHttpServer extends SimpleWebServer {

    private static File mAppDirectory;

    public static McHttpServer ins;
    public static final String TAG = McHttpServer.class.getSimpleName();
    public static final int DEFAULT_SERVER_PORT = 12321;

    public McHttpServer(int port, String appFileDirectory, boolean quiet) {
        super(null, 0, new File(appFileDirectory), quiet);
    }
}
