/*
 * A Runnable that hands a frame's notes to a McFrameListener and then releases a shared SpinLock.
 * The unlock runs even when the map is null, so whoever locked before posting this task is
 * unblocked either way.
 */
package xyz.zenrino.mcscore.midi;

import java.util.Map;

import xyz.zenrino.mcscore.SpinLock;

public class McFrameReporter implements Runnable{

    private McFrameListener listener;
    private Map<Integer, Note> frameNotes;
    private SpinLock lock;
    public McFrameReporter(McFrameListener listener, Map<Integer, Note> frameNotes, SpinLock lock){
        this.listener = listener;
        this.frameNotes = frameNotes;
        this.lock = lock;
    }

    @Override
    public void run() {
        if(frameNotes != null){
            listener.onNewFrame(frameNotes);
        }
        lock.unlock();
    }

}
