/*
 * Queries the media store once in onCreate and turns each video row into a VidData with its name,
 * content Uri, path, a "m:ss" duration and a size text from VidCursorAdptr.getFileSize. It also
 * builds a mini thumbnail per video into a second list. Both lists then go to VidCursorAdptr to
 * fill lv_videos. The button opens VidSelection.
 */
package com.welravia.vidconverter;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * First screen: the device's videos, each opening VidViewer, and a button to the "My MP3" list.
 */
public class MainActivity extends Activity {
	ListView lv_videos;
	Button b_mymp3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		lv_videos = (ListView)findViewById(R.id.lv_videos);
		b_mymp3 = (Button)findViewById(R.id.btnMyMp3);
		b_mymp3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, VidSelection.class));
			}
		});
		ArrayList<VidData> videoList = new ArrayList<>();
		// Kept index-aligned with videoList because each loop pass adds exactly one entry to both;
		// createVideoThumbnail gives null when it cannot read a file, so entries may be null.
		ArrayList<Bitmap> bmp = new ArrayList<>();
		String[] columns = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
				MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE };
		Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
		// A null cursor leaves both lists empty, and the adapter is still set, so the screen shows
		// an empty list.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// The indexes follow the order of the columns array: 0 _ID, 1 DISPLAY_NAME, 2
				// DATA, 3 DURATION, 4 SIZE. Reordering that array breaks these reads.
				String path = cursor.getString(2);
				// DURATION is in milliseconds, and integer division drops the remainder: 65000
				// gives 65 s, which formats as "1:05".
				long seconds = cursor.getLong(3) / 1000;
				videoList.add(new VidData(cursor.getString(1),
						ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)), path,
						String.format("%d:%02d", seconds / 60, seconds % 60), VidCursorAdptr.getFileSize(cursor.getLong(4))));
				bmp.add(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND));
			}
			cursor.close();
		}
		lv_videos.setAdapter(new VidCursorAdptr(this, videoList, R.layout.selectvideorow, bmp));
	}
}
