/*
 * Plays the video whose address arrives in the "url" intent extra and starts playback right away
 * in onCreate. The player's back button closes the activity, and onDestroy releases the player.
 */
package com.altavik.classes;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.widget.MyGSYVideoPlayer;

public class VideoPlayerActivity extends BaseActivity {
	MyGSYVideoPlayer videoView;

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.video_player);
		videoView = (MyGSYVideoPlayer) findViewById(R.id.play_view);

		videoView.getBackButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Playback controls hide after 2000 ms without interaction.
		videoView.setDismissControlTime(2000);
		String path = getIntent().getStringExtra("url");
		videoView.setUp(path, true, "");
		videoView.startPlayLogic();
		videoView.callOnClick();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		videoView.release();
	}

	public void setAudio(int value) {
		// Sets the music stream, which carries media playback, to the given index. FLAG_PLAY_SOUND
		// plays the system feedback sound for the change.
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value,
				AudioManager.FLAG_PLAY_SOUND);
	}

	/**
	 * Shows a completion toast when a MediaPlayer finishes.
	 */
	class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

		@Override
		public void onCompletion(MediaPlayer mp) {
			Toast("播放完成了");
		}

	}

}
