// Stand-in for the native McMeter (score timing): reads the score's JSON into McScore, measures nothing.
package xyz.zenrino.mcscore;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Keeps one shared instance; open leaves the score null when the file is missing or cannot be
 * parsed.
 */
public class McMeter {
    private static McMeter instance;
    private McScore score;

    public static synchronized McMeter getInstance(Context context) {
        if (instance == null) instance = new McMeter();
        return instance;
    }

    public void open(String jsonFile) {
        try {
            File f = new File(jsonFile);
            score = f.isFile() ? JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), McScore.class) : null;
        } catch (Exception e) {
            score = null;
        }
    }

    public void stop() { }

    public McScore getMcScore() { return score; }
}
