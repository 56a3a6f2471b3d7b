/*
 * Custom view that splits its height into 45 equal rows, draws a grand staff on them and places
 * two sequences of key indices: the expected notes in black left of centre and the user's notes
 * right of centre, green when found in the expected list and red otherwise. Callers fill the lists
 * through showKeyMusicSign or listenKeyMusicSign, which also pack the expected keys into a
 * returned byte frame. onDraw maps each key to a row through KeyLine and adds ledger lines. Once
 * every expected key has been answered, it clears the expected list and posts a ToNext(true) event
 * 500 ms later. Paints are created on attach, and staveModel chooses which staves, clefs and brace
 * appear.
 */
package com.altavik.baseexce.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.altavik.R;
import com.altavik.baseexce.model.ToNext;
import com.altavik.widget.PianoKeyborad;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 画谱子
 *
 */
public class Stave extends View {
	// 谱子
	private int lineWidth;
	/**
	 * Pixel height of one of the 45 rows; staff lines, clefs and note heads are all placed in
	 * multiples of it. Integer division in onMeasure, e.g. a 900 px tall view gives 20.
	 */
	private int lineHeight;
	/**
	 * Both paints are created in initPaints when the view is attached, so they stay null until
	 * then.
	 */
	Paint paintLine;
	Paint paintNote;
	private boolean isWhite;

	// 标记最后一个琴键的位置
	int keyPosition = -1;
	// 用户作答的音符按键
	private int userAnswer = -1;
	// 显示谱子的模式
	// 0-高低音谱表都显示；1-只显示高音谱表；2只显示低音谱表；3高低音谱表都显示并画大括号
	// 是否显示谱表的模式标记
	private int staveModel = 3;
	private String[] midiSign = {"A", "B", "C1", "D1", "E1", "F1", "G1", "A1", "B1", "C2", "D2", "E2", "F2", "G2" ,"A3",
			"B3", "C4", "D4", "E4", "F4", "G4", "A4", "B4", "C5", "D5", "E5", "F5", "G5", "A5", "B5", "C6", "D6", "E6", "F6","G6","A6","B6",
			"C7","D7","E7",
	"F7","G7","A7","B7","C"};
	// 每个琴键是白键(1)还是黑键(0)
	private String test = "1011010110101011010110101011010110101011010110101011010110101011010110101011010110101011";
	/**
	 * Maps a key index to the row its note head is centred on; drawShotLine also takes these rows.
	 * It has 88 entries, one per key index 0–87.
	 */
	int[] KeyLine = {44, 44, 43, 42, 42, 41, 41, 40, 39, 39, 38, 38, 37, 37, 36, 35, 35, 34, 34, 33, 32, 32, 31, 31, 30,
			30, 29, 28, 28, 27, 27, 26, 25, 25, 24, 24, 23, 23, 22, 21, 21, 20, 20, 19, 18, 18, 17, 17, 16, 16, 15, 14,
			14, 13, 13, 12, 11, 11, 10, 10, 9, 9, 8, 7, 7, 6, 6, 5, 4, 4, 3, 3, 2, 2, 1, 7, 7, 6, 6, 5, 4, 4, 3, 3, 2, 2, 1, 0};


	/**
	 * Expected key indices; replaced by the encoder methods, emptied by clearStave and by onDraw
	 * once isRight holds.
	 */
	List<Integer> testList = new ArrayList<>();

	/**
	 * Keys the user pressed, drawn right of centre and compared against testList.
	 */
	List<Integer> userList = new ArrayList<>();

	/**
	 * When 1, onDraw skips the expected notes and draws only the user's notes.
	 */
	private int testModel = 0;

	public int getTestModel() {
		return testModel;
	}

	public void setTestModel(int testModel) {
		this.testModel = testModel;
	}

	public Stave(Context context) {
		super(context);
	}

	public Stave(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public Stave(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public Stave(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {// 在这方法里面完成measure
		// Read before super.onMeasure, so these are the spec sizes rather than the final measured
		// dimensions.
		lineWidth = MeasureSpec.getSize(widthMeasureSpec);
		lineHeight = MeasureSpec.getSize(heightMeasureSpec) / 45;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			// Mode 2 skips the treble lines and mode 1 the bass lines; modes 0 and 3 draw both.
			for (int i = 0; i < 45; i++) {
				// 画线，11、13、15、17、19表示高音谱上的线，23、25、27、29、31表示低音谱上的线
				if (staveModel != 2
						&& (i == 11 || i == 13 || i == 15 || i == 17 || i == 19)) {
					canvas.drawLine(0, lineHeight * i, lineWidth,
							lineHeight * i, paintLine);
				}
				if (staveModel != 1
						&& (i == 23 || i == 25 || i == 27 || i == 29 || i == 31)) {
					canvas.drawLine(0, lineHeight * i, lineWidth,
							lineHeight * i, paintLine);
				}
			}


			// 画{
			if (staveModel == 3) {
				// The brace fills a fixed 50 px strip over rows 9–33; clefs sit at x 50–120,
				// treble over rows 10–20 and bass over rows 22–32.
				canvas.drawBitmap(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.brace), null, new RectF(0,
								lineHeight * 9, 50, lineHeight * 33), null);
			}
			// 高音符号
			if (staveModel != 2) {
				canvas.drawBitmap(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.high_sign), null, new RectF(50,
								lineHeight * 10, 120, lineHeight * 20), null);
			}
			// 低音符号
			if (staveModel != 1) {
				canvas.drawBitmap(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.low_sign), null, new RectF(50,
								lineHeight * 22, 120, lineHeight * 32), null);
			}

			// Expected notes run left to right from six rows' width left of centre, and w advances
			// by each glyph's width: 3 rows for an octave mark or the note_up glyph, 2 for the
			// head. E.g. width 1000 and lineHeight 20 start at 380, and a black key moves the next
			// note to 380+60+40=480.
			if (testModel != 1) {
				int w = lineWidth / 2 - lineHeight * 6;
				int showYinfu = 0;
				for (int i = 0; i < testList.size(); i++) {
					// 0为未点按
					showYinfu = testList.get(i);
					// Entries of 0 are skipped, so key index 0 is never drawn from testList.
					if (showYinfu > 0) {
						// 对应点按的线
						drawShotLine(canvas, KeyLine[testList.get(i)], 0);
						// Indices from 75 up also get an octave-mark glyph in rows 0–2 before the
						// note.
						if (testList.get(i) >= 75) {
							canvas.drawBitmap(BitmapFactory.decodeResource(
									getResources(), R.drawable.high_eight),
									null,
									new RectF(w, 0, lineHeight * 3 + w,
											lineHeight * 2), paintNote);
							w = w + lineHeight * 3;
						}
						// A '0' in test marks a black key, which gets the note_up glyph before its
						// head.
						if(test.charAt(testList.get(i)) == '0'){
							canvas.drawBitmap(BitmapFactory.decodeResource(
									getResources(), R.drawable.note_up),
									null,
									new RectF(w, lineHeight *KeyLine[testList.get(i)] - lineHeight,  lineHeight * 3 + w,
											lineHeight * KeyLine[testList.get(i)] + lineHeight), paintNote);
							w += lineHeight *3;
						}
						canvas.drawBitmap(BitmapFactory.decodeResource(
								getResources(), R.drawable.note_black),
								null,
								new RectF(w, lineHeight *KeyLine[testList.get(i)] - lineHeight,  lineHeight *2 + w,
										lineHeight * KeyLine[testList.get(i)] + lineHeight), paintNote);
						w += lineHeight *2;
					}
				}
			}

			int e = 0;
			// User notes start five rows' width right of centre; their ledger lines are centred
			// eleven rows' width right of centre. Unlike the expected notes, an entry of 0 is
			// drawn here.
			int g = lineWidth / 2 + lineHeight * 5;
			for (int i = 0; i < userList.size(); i++) {
				// 对应点按的线
				drawShotLine(canvas, KeyLine[userList.get(i)], lineHeight * 11);
				// 是否含有高8度
				e = userList.get(i);
				// Green when the key appears anywhere in testList, whatever its position;
				// otherwise red.
				if (testList.contains(new Integer(userList.get(i)))) {
					// 变绿色瞬间
					if (e >= 75) {
						canvas.drawBitmap(BitmapFactory.decodeResource(
								getResources(), R.drawable.high_eight),
								null,
								new RectF(g, 0, lineHeight * 3 + g,
										lineHeight * 2), paintNote);
						g = g + lineHeight * 3;
					}

					if(test.charAt(userList.get(i)) == '0'){
						canvas.drawBitmap(BitmapFactory.decodeResource(
								getResources(), R.drawable.note_up_green),
								null, new RectF(g, lineHeight
										* KeyLine[userList.get(i)] - lineHeight, lineHeight
										* 3 + g, lineHeight * KeyLine[userList.get(i)]
										+ lineHeight), paintNote);
						g += lineHeight*3;
					}
					canvas.drawBitmap(BitmapFactory.decodeResource(
							getResources(), R.drawable.note_green), null, new RectF(
							g, lineHeight * KeyLine[userList.get(i)] - lineHeight,
							lineHeight * 2 + g, lineHeight * KeyLine[userList.get(i)]
							+ lineHeight), paintNote);
					g += lineHeight*2;
				} else {
					// 用户答错
					// 变红色瞬间
					if (e >= 75) {
						canvas.drawBitmap(BitmapFactory.decodeResource(
								getResources(), R.drawable.high_eight),
								null,
								new RectF(g, 0, lineHeight * 3 + g,
										lineHeight * 2), paintNote);
						g = g + lineHeight * 3;
					}
					if(test.charAt(userList.get(i)) == '0'){
						canvas.drawBitmap(BitmapFactory.decodeResource(
								getResources(), R.drawable.note_up_red),
								null,
								new RectF(g, lineHeight * KeyLine[userList.get(i)] - lineHeight,
										lineHeight * 3 + g,
										lineHeight * KeyLine[userList.get(i)] + lineHeight), paintNote);
						g += lineHeight*3;
					}
					canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.note_red),
							null, new RectF(g,
									lineHeight * KeyLine[userList.get(i)] - lineHeight,
									lineHeight * 2 + g,
									lineHeight * KeyLine[userList.get(i)] + lineHeight), paintNote);
					g += lineHeight*2;
				}
			}

			// testList is cleared so that later redraws skip this block and post no second event;
			// View.postDelayed runs the posting on the main thread after 500 ms.
			if(userList.size() != 0 && testList.size() != 0){
				if(isRight()){
					testList.clear();
					postDelayed(new Runnable() {
						@Override
						public void run() {
							EventBus.getDefault().post(new ToNext(true));
						}
					}, 500);
				}
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Counts expected entries found in userList and succeeds when the count equals
	 * testList.size(); extra or wrong user keys do not change the result. E.g. testList [40,44]
	 * and userList [44,50,40] give 2 == 2, true.
	 */
	private boolean isRight(){
		int result = 0;
		for(int i = 0; i < testList.size(); i ++){
			if(userList.contains(testList.get(i))){
				result ++;
			}
		}
		if(result == testList.size()){
			return true;
		}
		return false;
	}

	// 画加线
	private void drawShotLine(Canvas canvas, int indexMax, int w) {
		// indexMax is a KeyLine row and w a horizontal offset; each ledger line is 100 px wide,
		// centred on lineWidth/2 + w, and drawn on odd rows from the staff edge out to indexMax.
		// E.g. mode 3 with indexMax 7 draws rows 11, 9 and 7, and row 21 gets the single line
		// between the staves. Mode 0 matches no case and draws none.
		switch (staveModel) {
			case 3:
				if (indexMax >= 0 && indexMax < 11) {
					for (int i = 11; i >= indexMax; i--) {
						if (i % 2 != 0) {
							canvas.drawLine(lineWidth / 2 + w - 50, lineHeight * i,
									lineWidth / 2 + w + 50, lineHeight * i, paintLine);
						}
					}
				} else if(indexMax == 21){
					canvas.drawLine(lineWidth / 2 + w-50, lineHeight * 21,
							w + lineWidth / 2+50, lineHeight * 21, paintLine);
				} else if(indexMax > 31) {
					for (int i = 31; i <= indexMax; i++) {
						if (i % 2 != 0) {
							canvas.drawLine(lineWidth / 2 + w - 50, lineHeight * i,
									lineWidth / 2 + w + 50, lineHeight * i, paintLine);
						}
					}
				}
				break;
			case 1:
				if (indexMax >= 0 && indexMax < 11) {
					for (int i = 11; i >= indexMax; i--) {
						if (i % 2 != 0) {
							canvas.drawLine(lineWidth / 2 + w - 50, lineHeight * i,
									lineWidth / 2 + w + 50, lineHeight * i, paintLine);
						}
					}
				} else {
					// Every row from 11 up reaches here; rows 11–20 give an empty loop, since it
					// starts at 21.
					for (int i = 21; i <= indexMax; i++) {
						if (i % 2 != 0) {
							canvas.drawLine(lineWidth / 2 + w - 50, lineHeight * i,
									lineWidth / 2 + w + 50, lineHeight * i, paintLine);
						}
					}
				}
				break;
			case 2:
				// 这是低音谱，即左手音符显示界面
				if (indexMax >= 0 && indexMax <= 21) {
					for (int i = 21; i >= indexMax; i--) {
						if (i % 2 != 0) {
							canvas.drawLine(lineWidth / 2 + w - 50, lineHeight * i,
									lineWidth / 2 + w + 50, lineHeight * i, paintLine);
						}
					}
				} else if(indexMax >31){
					for (int i = 31; i <= indexMax; i++) {
						if (i % 2 != 0) {
							canvas.drawLine(lineWidth / 2 + w - 50, lineHeight * i,
									lineWidth / 2 + w + 50, lineHeight * i, paintLine);
						}
					}
				}
				break;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paints are built here, ahead of the first draw after attaching; each re-attach replaces
		// them.
		initPaints();
	}

	private void initPaints() {
		paintLine = new Paint();
		paintLine.setColor(Color.BLACK);
		paintLine.setTextSize(20);
		paintLine.setAntiAlias(true);

		paintNote = new Paint();
		paintNote.setColor(Color.BLACK);
		paintNote.setAntiAlias(true);
	}

	// 需要显示的音符
	public byte[] showKeyMusicSign(List<Integer> list, List<Integer> user) {
		// Copies both lists, then packs all 88 keys into 22 hex digits, four keys per digit with
		// the lowest index as the high bit, and wraps them in fixed hex markers before converting
		// to bytes. E.g. list [0,5] gives the digits 8 then 4, followed by twenty 0s.
		testList.clear();
		userList.clear();
		testList.addAll(list);
		userList.addAll(user);
		String sendMusic = "";
		String chords = "";
		for (int i = 0; i < 88; i++) {
			if (testList.contains(new Integer(i))) {
				chords += "1";
			} else {
				chords += "0";
			}
			if ((i + 1) % 4 == 0) {
				// A 4-bit value always yields exactly one hex digit, 0–f, so sendMusic grows by
				// one character per group.
				sendMusic += Integer.toHexString(Integer.parseInt(chords, 2));
				chords = "";
			}
		}
		sendMusic = "44" + sendMusic + "0000";
		// Only this encoder schedules a redraw.
		postInvalidate();
		return PianoKeyborad.hexStringToByte("FFFE" + sendMusic + "0000FDFC");
	}

	// 需要显示的音符
	public byte[] showKeyMusicSign(List<Integer> list) {
		// Replaces only the expected keys, leaving userList as it was, and requests no redraw.
		testList.clear();
		testList.addAll(list);
		String sendMusic = "";
		String chords = "";
		for (int i = 0; i < 88; i++) {
			if (list.contains(new Integer(i))) {
				chords += "1";
			} else {
				chords += "0";
			}
			if ((i + 1) % 4 == 0) {
				sendMusic += Integer.toHexString(Integer.parseInt(chords, 2));
				chords = "";
			}
		}
		sendMusic = "44" + sendMusic + "0000";
		return PianoKeyborad.hexStringToByte("FFFE" + sendMusic + "0000FDFC");
	}

	// 设置谱表显示模式
	public void setStaveModel(int mode) {
		this.staveModel = mode;
	}

	// 需要显示的音符
	public byte[] listenKeyMusicSign(List<Integer> list, List<Integer> user) {
		// Same encoding as the two-list showKeyMusicSign, but with no redraw requested.
		testList.clear();
		userList.clear();
		testList.addAll(list);
		userList.addAll(user);
		String sendMusic = "";
		String chords = "";
		for (int i = 0; i < 88; i++) {
			if (testList.contains(new Integer(i))) {
				chords += "1";
			} else {
				chords += "0";
			}
			if ((i + 1) % 4 == 0) {
				sendMusic += Integer.toHexString(Integer.parseInt(chords, 2));
				chords = "";
			}
		}
		sendMusic = "44" + sendMusic + "0000";
		return PianoKeyborad.hexStringToByte("FFFE" + sendMusic + "0000FDFC");
	}

	// 清空谱子
	public void clearStave() {
		// Empties both lists and redraws, leaving only staves, clefs and brace.
		testList.clear();
		userList.clear();
		postInvalidate();
	}

}
