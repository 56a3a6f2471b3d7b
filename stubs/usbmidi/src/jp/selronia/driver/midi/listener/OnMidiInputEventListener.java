// Stand-in for the USB-MIDI host driver (jp.selronia.driver.midi): no USB device is ever attached; written from the app's calls.
package jp.selronia.driver.midi.listener;

import jp.selronia.driver.midi.device.MidiInputDevice;

public interface OnMidiInputEventListener {
    void onMidiMiscellaneousFunctionCodes(MidiInputDevice sender, int cable, int byte1, int byte2, int byte3);
    void onMidiCableEvents(MidiInputDevice sender, int cable, int byte1, int byte2, int byte3);
    void onMidiSystemCommonMessage(MidiInputDevice sender, int cable, byte[] bytes);
    void onMidiSystemExclusive(MidiInputDevice sender, int cable, byte[] systemExclusive);
    void onMidiNoteOff(MidiInputDevice sender, int cable, int channel, int note, int velocity);
    /**
     * In this stub only MidiInputDevice.pressKey calls this listener, always onMidiNoteOn with
     * cable 0, while the library's driver calls these methods as matching messages arrive from the
     * USB device.
     */
    void onMidiNoteOn(MidiInputDevice sender, int cable, int channel, int note, int velocity);
    void onMidiPolyphonicAftertouch(MidiInputDevice sender, int cable, int channel, int note, int pressure);
    void onMidiControlChange(MidiInputDevice sender, int cable, int channel, int function, int value);
    void onMidiProgramChange(MidiInputDevice sender, int cable, int channel, int program);
    void onMidiChannelAftertouch(MidiInputDevice sender, int cable, int channel, int pressure);
    void onMidiPitchWheel(MidiInputDevice sender, int cable, int channel, int amount);
    void onMidiSingleByte(MidiInputDevice sender, int cable, int byte1);
    void onMidiTimeCodeQuarterFrame(MidiInputDevice sender, int cable, int timing);
    void onMidiSongSelect(MidiInputDevice sender, int cable, int song);
    void onMidiSongPositionPointer(MidiInputDevice sender, int cable, int position);
    void onMidiTuneRequest(MidiInputDevice sender, int cable);
    void onMidiTimingClock(MidiInputDevice sender, int cable);
    void onMidiStart(MidiInputDevice sender, int cable);
    void onMidiContinue(MidiInputDevice sender, int cable);
    void onMidiStop(MidiInputDevice sender, int cable);
    void onMidiActiveSensing(MidiInputDevice sender, int cable);
    void onMidiReset(MidiInputDevice sender, int cable);
    void onMidiRPNReceived(MidiInputDevice sender, int cable, int channel, int function, int value);
    void onMidiNRPNReceived(MidiInputDevice sender, int cable, int channel, int function, int value);
    void onMidiRPNReceived(MidiInputDevice sender, int cable, int channel, int function, int valueMSB, int valueLSB);
    void onMidiNRPNReceived(MidiInputDevice sender, int cable, int channel, int function, int valueMSB, int valueLSB);
}
