package mt.zhouzhihao.test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * An 88-key piano keyboard (A0 to C8) drawn across the view's width. Keys are numbered 1 to 88
 * from the left, key n being MIDI note n + 20 (middle C is key 40). invalidateKey marks the keys
 * that are down and redraws them highlighted; each call replaces the previous set.
 */
public class PianoKeyborad extends View {

    public static final int KEY_COUNT = 88;
    private static final int WHITE_KEY_COUNT = 52;
    private static final int PRESSED_COLOR = 0xff48cfae;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Set<Integer> mPressed = new HashSet<>();

    public PianoKeyborad(Context context) {
        super(context);
    }

    public PianoKeyborad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PianoKeyborad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows exactly the given keys (1 to 88) as pressed; other numbers are ignored. */
    public void invalidateKey(Integer[] keys) {
        mPressed.clear();
        if (keys != null) {
            for (Integer key : keys) {
                if (key != null && key >= 1 && key <= KEY_COUNT) {
                    mPressed.add(key);
                }
            }
        }
        invalidate();
    }

    /** True for the black keys (C#, D#, F#, G#, A#). */
    public static boolean isBlackKey(int key) {
        switch ((key + 20) % 12) {
            case 1:
            case 3:
            case 6:
            case 8:
            case 10:
                return true;
            default:
                return false;
        }
    }

    /**
     * Turns a string of hex digit pairs into bytes, "FFFE3C" giving {-1, -2, 60}. A trailing odd
     * digit is dropped.
     */
    public static byte[] hexStringToByte(String hex) {
        String s = hex.trim().toUpperCase();
        byte[] result = new byte[s.length() / 2];
        for (int i = 0; i < result.length; i++) {
            int high = Character.digit(s.charAt(2 * i), 16);
            int low = Character.digit(s.charAt(2 * i + 1), 16);
            result[i] = (byte) ((high << 4) | low);
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A wrap_content keyboard is a tenth as high as it is wide.
        setMeasuredDimension(width, resolveSize(Math.max(width / 10, 1), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float whiteWidth = getWidth() / (float) WHITE_KEY_COUNT;
        float blackWidth = whiteWidth * 0.6f;
        float blackHeight = height * 0.62f;

        canvas.drawColor(Color.WHITE);
        // White keys first, then the black keys over them.
        int white = 0;
        float[] whiteLeft = new float[KEY_COUNT + 1];
        for (int key = 1; key <= KEY_COUNT; key++) {
            if (!isBlackKey(key)) {
                float left = white * whiteWidth;
                whiteLeft[key] = left;
                if (mPressed.contains(key)) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(PRESSED_COLOR);
                    canvas.drawRect(left, 0, left + whiteWidth, height, mPaint);
                }
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(1);
                mPaint.setColor(Color.GRAY);
                canvas.drawRect(left, 0, left + whiteWidth, height, mPaint);
                white++;
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
        for (int key = 2; key <= KEY_COUNT; key++) {
            if (isBlackKey(key)) {
                // A black key straddles the line after the white key below it.
                float center = whiteLeft[key - 1] + whiteWidth;
                mPaint.setColor(mPressed.contains(key) ? PRESSED_COLOR : Color.BLACK);
                canvas.drawRect(center - blackWidth / 2, 0, center + blackWidth / 2, blackHeight, mPaint);
            }
        }
    }
}
