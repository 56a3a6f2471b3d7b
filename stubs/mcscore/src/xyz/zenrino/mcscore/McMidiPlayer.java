// Stand-in for the native McMidiPlayer synthesiser (a renderer): keeps the player's state and its clock (the device's
// SystemClock), renders no sound.
package xyz.zenrino.mcscore;

import android.os.SystemClock;

import java.io.File;

/**
 * Position is worked out from the clock while playing. ticks holds the offset and startedAt the
 * clock reading, so getCurrentTicks adds the elapsed milliseconds times bpm times 480, divided by
 * 60000. At 120 bpm, one second adds 960 ticks.
 */
public class McMidiPlayer {
    public interface OnDataListener { void onData(byte[] b, int size); }
    public interface OnFinishListener { void onFinish(); }
    public interface OnMidiEventListener { void onMidiEvent(int type, int pitch, int velocity); }

    private static final int PPQ = 480;
    private int bpm = 120, ticks, loopA = -1, loopB = -1;
    private long startedAt = -1;
    private boolean opened;
    private double volume;
    private OnDataListener onData;
    private OnFinishListener onFinish;

    public McMidiPlayer(String sfFile, double volumeGain) { volume = volumeGain; }

    public synchronized int open(String file) { opened = new File(file).isFile(); ticks = 0; startedAt = -1; return opened ? 0 : -1; }
    public synchronized int playAccompany(int partType, int twoStaff) { if (!opened) return -1; if (startedAt < 0) startedAt = SystemClock.uptimeMillis(); return 0; }
    public synchronized int pause() { ticks = getCurrentTicks(); startedAt = -1; return 0; }
    public synchronized int stop() { startedAt = -1; ticks = 0; return 0; }
    public void disableStaff(int staff) { }
    public synchronized void seek(int t) { ticks = t; if (startedAt >= 0) startedAt = SystemClock.uptimeMillis(); }
    public synchronized void setBPM(int b) { ticks = getCurrentTicks(); if (startedAt >= 0) startedAt = SystemClock.uptimeMillis(); bpm = b; }
    public int getBPM() { return bpm; }
    public void changeVolume(double v) { volume = v; }
    public synchronized int getCurrentTicks() {
        int t = startedAt < 0 ? ticks : ticks + (int) ((SystemClock.uptimeMillis() - startedAt) * bpm * PPQ / 60000);
        return loopA >= 0 && loopB > loopA && t > loopB ? loopA + (t - loopA) % (loopB - loopA) : t;
    }
    public int getCurrentTime() { return (int) ((long) getCurrentTicks() * 60000 / ((long) bpm * PPQ)); }
    public void setLoop(int a, int b) { loopA = a; loopB = b; }
    public void cancelLoop() { loopA = loopB = -1; }
    public void setOnData(OnDataListener l) { onData = l; }
    public void setOnFinish(OnFinishListener l) { onFinish = l; }
    public void setOnMidiEvent(OnMidiEventListener l) { }
    public void delete() { stop(); opened = false; }
}
