/*
 * Takes its path from the static ApplicationM.output_filepreview_name rather than from the intent.
 * It shows the file name, prepares a MediaPlayer synchronously and starts it. A failure in
 * setDataSource, prepare or start only shows a toast, and the screen stays open.
 */
package com.welravia.vidconverter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

/**
 * Plays ApplicationM.output_filepreview_name, the file chosen on "My MP3", until the screen closes.
 */
public class Vidplayer extends Activity {
	TextView tv_song_name;
	MediaPlayer mPlayer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vidplayer);
		tv_song_name = (TextView)findViewById(R.id.tv_song_name);
		tv_song_name.setText(new File(ApplicationM.output_filepreview_name).getName());
		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(ApplicationM.output_filepreview_name);
			mPlayer.prepare();
			mPlayer.start();
		} catch (Exception e) {
			Toast.makeText(this, "Can't play: " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	@Override
	protected void onDestroy() {
		// mPlayer is always created before the try, so this runs even when playback failed. After
		// release the player cannot be used again.
		mPlayer.release();
		super.onDestroy();
	}
}
