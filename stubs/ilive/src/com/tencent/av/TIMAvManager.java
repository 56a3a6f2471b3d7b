// Stand-in for Tencent iLive SDK (recording parameters): written from the app's calls; not the vendor's code.
package com.tencent.av;

public class TIMAvManager {
    public enum RecordType {
        VIDEO
    }

    public static class RecordParam {
        String filename = "";

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setClassId(int classId) {
        }

        public void setTransCode(boolean transCode) {
        }

        public void setSreenShot(boolean screenShot) {
        }

        public void setWaterMark(boolean waterMark) {
        }

        public void setRecordType(RecordType type) {
        }
    }
}
