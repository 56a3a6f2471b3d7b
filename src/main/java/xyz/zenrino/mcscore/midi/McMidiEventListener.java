/*
 * Callback pair for note-on and note-off events, each given a channel and a Note.
 */
package xyz.zenrino.mcscore.midi;

public interface McMidiEventListener {
    public void onMidiNoteOn(int chan, Note note);
    public void onMidiNoteOff(int chan, Note note);
}
