/*
 * Builds a VideoView in code as the whole screen, attaches a media controller to it, and starts
 * playing the path from the "videofilename" extra at once.
 */
package com.welravia.vidconverter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video whose path comes in the "videofilename" extra.
 */
public class VidViewer extends Activity {
	VideoView vv_video;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		vv_video = new VideoView(this);
		setContentView(vv_video);
		vv_video.setMediaController(new MediaController(this));
		vv_video.setVideoPath(getIntent().getStringExtra("videofilename"));
		vv_video.start();
	}
}
