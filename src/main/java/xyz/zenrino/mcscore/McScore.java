/*
 * Plain mutable model of a score as a tree of arrays: a McScore holds McStave[], each stave holds
 * McMeasure[], and each measure holds McNote[], while each McNote can also point back to its
 * McMeasure. No method computes or checks anything. Each setter stores the given value or array
 * reference as is, and each getter returns it, so changes made through a returned array are seen
 * by the model. The nested classes are static, so they can be built without a McScore instance,
 * and whoever fills the tree must link the notes and measures.
 */
package xyz.zenrino.mcscore;

public class McScore {

    private int s;
    private int p;
    private double p_w;
    private double p_h;
    /**
     * Null until setStaves is called; nothing in this class creates the array.
     */
    private McStave[] staves;


    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }

    public double getP_w() {
        return p_w;
    }

    public void setP_w(double p_w) {
        this.p_w = p_w;
    }

    public double getP_h() {
        return p_h;
    }

    public void setP_h(double p_h) {
        this.p_h = p_h;
    }

    public McStave[] getStaves() {
        return staves;
    }

    public void setStaves(McStave[] staves) {
        this.staves = staves;
    }

    /**
     * One stave: its measures plus curMeasure, an index that starts at 0 and changes only through
     * setCurMeasure. Nothing here checks it against measures.length, so it can point past the end
     * or into a null array.
     */
    public static class McStave {
        private McMeasure[] measures;
        private int curMeasure = 0;

        public McMeasure[] getMeasures() {
            return measures;
        }

        public void setMeasures(McMeasure[] measures) {
            this.measures = measures;
        }

        public int getCurMeasure() {
            return curMeasure;
        }

        public void setCurMeasure(int curMeasure) {
            this.curMeasure = curMeasure;
        }
    }

    /**
     * timesig, len and tick are int arrays whose lengths are not fixed or checked here. curNote
     * works like McStave's curMeasure: it starts at 0 and only setCurNote moves it.
     */
    public static class McMeasure {
        private int id;
        private int[] timesig;
        private int[] len;
        private int[] tick;
        private McNote[] notes;
        private int curNote = 0;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int[] getTimesig() {
            return timesig;
        }

        public void setTimesig(int[] timesig) {
            this.timesig = timesig;
        }

        public int[] getLen() {
            return len;
        }

        public void setLen(int[] len) {
            this.len = len;
        }

        public int[] getTick() {
            return tick;
        }

        public void setTick(int[] tick) {
            this.tick = tick;
        }

        public McNote[] getNotes() {
            return notes;
        }

        public void setNotes(McNote[] notes) {
            this.notes = notes;
        }

        public int getCurNote() {
            return curNote;
        }

        public void setCurNote(int curNote) {
            this.curNote = curNote;
        }
    }

    /**
     * Timing is held twice, as float ontime/offtime and as int ontick/offtick. Each value is set
     * on its own, and no conversion keeps the pairs in step.
     */
    public static class McNote {
        private int id;
        private int times;
        private int line;
        private int pitch;
        private int velo;
        private float ontime;
        private float offtime;
        private int ontick;
        private int offtick;
        private float x;
        private float y;
        private float w;
        private float h;
        /**
         * Back-reference to the owning measure. Setting it does not add this note to that
         * measure's notes array, so the caller must keep the two links consistent.
         */
        private McMeasure measure;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public int getLine() {
            return line;
        }

        public void setLine(int line) {
            this.line = line;
        }

        public int getPitch() {
            return pitch;
        }

        public void setPitch(int pitch) {
            this.pitch = pitch;
        }

        public int getVelo() {
            return velo;
        }

        public void setVelo(int velo) {
            this.velo = velo;
        }

        public float getOntime() {
            return ontime;
        }

        public void setOntime(float ontime) {
            this.ontime = ontime;
        }

        public float getOfftime() {
            return offtime;
        }

        public void setOfftime(float offtime) {
            this.offtime = offtime;
        }

        public int getOntick() {
            return ontick;
        }

        public void setOntick(int ontick) {
            this.ontick = ontick;
        }

        public int getOfftick() {
            return offtick;
        }

        public void setOfftick(int offtick) {
            this.offtick = offtick;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float getW() {
            return w;
        }

        public void setW(float w) {
            this.w = w;
        }

        public float getH() {
            return h;
        }

        public void setH(float h) {
            this.h = h;
        }

        public McMeasure getMeasure() {
            return measure;
        }

        public void setMeasure(McMeasure measure) {
            this.measure = measure;
        }

    }
}
