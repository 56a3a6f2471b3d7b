/*
 * Plays 16-bit stereo PCM bytes through one shared streaming AudioTrack. getInstance creates the
 * single instance on first use and, on every call, releases the previous track and starts a new
 * one at the minimum buffer size; writePcm feeds it.
 */
package xyz.zenrino.mcscore;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

public class McPcmPlayer
{
    private static String TAG = "McPcmPlayer";
    private AudioTrack mAudioTrack;
    private int mFrequency;
    private int mChannel = AudioFormat.CHANNEL_OUT_STEREO;
    private int mSampBit = AudioFormat.ENCODING_PCM_16BIT;
    private int bufSize;

    /**
     * Created when the class loads, at 8000 Hz; the freg argument of later calls is ignored,
     * because it is used only while instance is null.
     */
    private static McPcmPlayer instance = McPcmPlayer.getInstance(8000);
    public static McPcmPlayer getInstance(int freg)
    {
        if(instance == null)
            instance = new McPcmPlayer(freg);
        instance.init();
        return instance;
    }

    private OutputStream log = null;

    public int getDelay()
    {
        // Milliseconds of buffered audio, e.g. bufSize 16000 at 8000 Hz gives 16000/8000/4*1000 =
        // 500.
        return (int) (bufSize / 1.0 / mFrequency / 4. * 1000);
    }

    /**
     * Frequencies of 1 or less fall back to 8000 Hz.
     */
    private McPcmPlayer(int frequency)
    {
        if (frequency > 1) {
            mFrequency = frequency;
        } else {
            mFrequency = 8000;
        }
    }

    private void init()
    {
        if (mAudioTrack != null) {
            this.release();
        }

        bufSize = AudioTrack.getMinBufferSize(mFrequency, mChannel, AudioFormat.ENCODING_PCM_16BIT);
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mFrequency, mChannel, mSampBit, bufSize, AudioTrack.MODE_STREAM);
        // The track starts playing at once, so bytes written in stream mode play as they arrive.
        mAudioTrack.play();
    }

    public void release()
    {
        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.release();
        }
        if(log != null)
            try {
                log.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    /**
     * Null or empty arrays are ignored; len bytes from offset 0 are written, and write errors are
     * logged and dropped.
     */
    public void writePcm(byte[] mPCM, int len)
    {
        if (mPCM == null) {
            return;
        }

        if (mPCM.length == 0) {
            return;
        }

        try {
            Log.d(TAG,"write data: " + len);
            mAudioTrack.write(mPCM, 0, len);
        }
        catch (Exception ex) {
            Log.i(TAG, "catch exception...");
        }
    }

    public int getPrimePlaySize()
    {
        // Twice the minimum buffer size for this track's rate, channels and encoding.
        return AudioTrack.getMinBufferSize(mFrequency, mChannel, mSampBit) * 2;
    }
}
