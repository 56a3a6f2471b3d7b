/*
 * Callback interface with a single onPause notification.
 */
package xyz.zenrino.mcscore.midi;

public interface McCmdListener {

    public void onPause();

}
