/*
 * Callback that receives, per frame, a map from Integer keys to Note objects.
 */
package xyz.zenrino.mcscore.midi;

import java.util.Map;

public interface McFrameListener{

    public void onNewFrame(Map<Integer, Note> frameNotes);
}
