/*
 * Callback that receives a map from Integer keys to Note objects whenever a new status is
 * reported.
 */
package xyz.zenrino.mcscore.midi;

import java.util.Map;

public interface OnNewStatusListener {

    void onNewStatus(Map<Integer, Note> pitchs);

}
