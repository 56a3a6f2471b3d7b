/*
 * Abstract base for MIDI backends. Subclasses implement the outgoing midi* messages, and the base
 * turns user note on/off events into calls to the web page's JavaScript handlers. context and
 * webView are static and shared by all instances. Before userNoteOn or userNoteOff runs, context
 * must be an Activity and setJSBridge must have been called.
 */
package xyz.zenrino.mcscore.midi;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import jsbridge.BridgeWebView;

public abstract class McMidi {

    private static String TAG = "McMidi";
    public abstract void midiNoteOff(int chan, int pitch, int velocity);

    public abstract void midiNoteOn(int chan, int pitch, int velocity);

    public abstract void midiSystemRest();

    public abstract void midiControlChange(int chan, int function, int value);

    public abstract void midiPitchBend(int chan, int amount);

    public abstract void midiProgramChange(int chan, int program);

    public abstract void midiChannelPressure(int chan, int pressure);
    /**
     * Static, so one Context is shared by every McMidi. The last constructor to set it wins, and
     * it is cast to Activity when user notes are posted.
     */
    protected static Context context;
    private static BridgeWebView webView;
    private int pitch;

    /**
     * Although it is an instance method, it replaces the static bridge that every McMidi instance
     * posts to.
     */
    public void setJSBridge(BridgeWebView webView){
        McMidi.webView = webView;
    }

    /**
     * Can run on any thread, such as a device callback; the JavaScript call is posted to the UI
     * thread because WebView must be used there.
     */
    public void userNoteOn(int pitch){
        Log.d(TAG, "userNoteOn: " + pitch);
        ((Activity)context).runOnUiThread(new OnUserNote(webView, pitch, "McMidiPlayer_userNoteOn"));
    }

    public void userNoteOff(int pitch){
        Log.d(TAG, "userNoteOff: " + pitch);
        ((Activity)context).runOnUiThread(new OnUserNote(webView, pitch, "McMidiPlayer_userNoteOff"));
    }



}
