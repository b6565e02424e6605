/*
 * Runs Robolectric tests of MainActivity. DeviceVideos is registered under the "media" authority
 * so that the activity's query sees two fixed videos. The tests check the row count, the duration
 * texts and the thumbnail box. They also check the intent and static ApplicationM fields a row tap
 * produces, then feed that intent to VidViewer to check playback. The remaining tests cover the My
 * MP3 button, removeItem, and the empty case without a provider.
 */
package com.welravia.vidconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Video.Media;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/** The first screen: the device's videos, the viewer for one, and the way to "My MP3". */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/** The device's media store, holding two videos. */
	public static class DeviceVideos extends ContentProvider {
		/**
		 * Ignores the uri, selection and order and builds the cursor on the caller's own
		 * projection, so the columns come back in the order MainActivity asked for. Values are
		 * added by column name. The durations 65000 and 9000 ms are expected to show as "1:05" and
		 * "0:09".
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.newRow().add(Media._ID, 7L).add(Media.DISPLAY_NAME, "beach.mp4").add(Media.DATA, "/videos/beach.mp4")
					.add(Media.DURATION, 65000L).add(Media.SIZE, 2048L);
			cursor.newRow().add(Media._ID, 9L).add(Media.DISPLAY_NAME, "party.mp4").add(Media.DATA, "/videos/party.mp4")
					.add(Media.DURATION, 9000L).add(Media.SIZE, 10L);
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/**
	 * With false no provider is registered for "media". The empty-list test relies on the list
	 * then having zero rows.
	 */
	private static MainActivity start(boolean withVideos) {
		if (withVideos)
			Robolectric.setupContentProvider(DeviceVideos.class, "media");
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Builds a fresh row through getView with no convertView. A performClick on it only reaches a
	 * click handler that the adapter attached to the row view itself, not the ListView's item
	 * click.
	 */
	private static View row(MainActivity activity, int position) {
		return activity.lv_videos.getAdapter().getView(position, null, activity.lv_videos);
	}

	@Test
	public void listsTheDevicesVideosInOrderWithDurationAndThumbnailBox() {
		MainActivity activity = start(true);
		assertEquals(2, activity.lv_videos.getCount());
		assertEquals("1:05", ((TextView) row(activity, 0).findViewById(R.id.tv_vedio_duration)).getText().toString());
		assertEquals("0:09", ((TextView) row(activity, 1).findViewById(R.id.tv_vedio_duration)).getText().toString());
		assertNotNull(row(activity, 0).findViewById(R.id.image_preview).getBackground());
	}

	@Test
	public void tappingAVideoPlaysItInTheViewer() {
		MainActivity activity = start(true);
		row(activity, 1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(VidViewer.class.getName(), intent.getComponent().getClassName());
		// These extras and the ApplicationM fields checked below are all set by the adapter's row
		// click, not by MainActivity.
		assertEquals(1, intent.getIntExtra("position", -1));
		assertFalse(intent.getBooleanExtra("isfrommain", true));
		assertEquals("party.mp4", ApplicationM.video_name);
		assertEquals("/videos/party.mp4", ApplicationM.video_filepath);
		// Reusing the captured intent carries the extra, so the viewer is expected to play
		// /videos/party.mp4 and to be in START state.
		VidViewer viewer = Robolectric.buildActivity(VidViewer.class, intent).setup().get();
		assertEquals("/videos/party.mp4", shadowOf(viewer.vv_video).getVideoPath());
		assertEquals(ShadowVideoView.START, shadowOf(viewer.vv_video).getCurrentVideoState());
	}

	@Test
	public void myMp3OpensTheList() {
		MainActivity activity = start(false);
		activity.b_mymp3.performClick();
		assertEquals(VidSelection.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void removeItemDropsThatRow() {
		MainActivity activity = start(true);
		((VidCursorAdptr) activity.lv_videos.getAdapter()).removeItem(0);
		assertEquals(1, activity.lv_videos.getCount());
		assertEquals("0:09", ((TextView) row(activity, 0).findViewById(R.id.tv_vedio_duration)).getText().toString());
	}

	@Test
	public void withNoVideosTheListIsEmptyBesideTheButton() {
		MainActivity activity = start(false);
		assertEquals(0, activity.lv_videos.getCount());
		assertEquals(View.VISIBLE, activity.b_mymp3.getVisibility());
	}
}
