/*
 * A Runnable that takes its Note through setParams before it is run.
 */
package xyz.zenrino.mcscore.midi;

public interface McMidiRunable extends Runnable {
    public void setParams(Note note);
}
