package jp.selronia.driver.midi;

/** Wrapper for R.xml */

public final class R {
    private R() {
    }
    public static final class xml {
        private xml() {
        }
        public static final int device_filter = 0x7f140001;
    }
}
