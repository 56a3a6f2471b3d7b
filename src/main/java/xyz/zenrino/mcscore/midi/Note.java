/*
 * Serializable value object for one note: pitch, velocity, start tick, staff, a numeric id and a
 * string idx. Every field is mutable and unvalidated, and starts at 0 or null unless set.
 */
package xyz.zenrino.mcscore.midi;

import java.io.Serializable;

public class Note implements Serializable{
    private int id;
    private int pitch;
    private int onTick;
    private int velo;
    private int staff;
    private String idx;

    public void setStaff(int staff){
        this.staff = staff;
    }

    public int getVelo() {
        return velo;
    }

    public void setVelo(int velo) {
        this.velo = velo;
    }

    public Note(){

    }

    /**
     * Leaves every other field at its default: 0, or null for idx.
     */
    public Note(int pitch){
        this.pitch = pitch;
    }

    public int getPitch() {
        return pitch;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOnTick() {
        return onTick;
    }

    public void setOnTick(int onTick) {
        this.onTick = onTick;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public int getStaff() {
        return staff;
    }
}
