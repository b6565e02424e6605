/*
 * Runs Robolectric tests of VidSelection and Vidplayer. Before each test, setUp mounts external
 * storage and routes AsyncTask work through a paused executor. It also resets the static tap
 * counter. Each test writes files into the folder VidSelection reads and registers them with
 * ShadowMediaPlayer so they can be prepared. The ad stubs make the banner a gray box and make an
 * interstitial show up only as an "InterstitialAd" log line.
 */
package com.welravia.vidconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The "My MP3" list and the player that a row opens. */
@RunWith(RobolectricTestRunner.class)
public class VidSelectionTest {
	/**
	 * Holds queued background tasks until runAll, so the list loads only when startList runs the
	 * tasks and then idles the main looper to deliver the posted results.
	 */
	private final PausedExecutorService executor = new PausedExecutorService();
	private File folder;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowPausedAsyncTask.overrideExecutor(executor);
		folder = new File(Environment.getExternalStorageDirectory(), "Video To Mp3 Conveter");
		// totalClick is static and would otherwise carry over between tests, breaking the
		// every-third-tap count.
		ApplicationM.totalClick = 0;
	}

	private String addFile(String name, int bytes) throws Exception {
		folder.mkdirs();
		File file = new File(folder, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[bytes]);
		}
		// Without media info for this path, ShadowMediaPlayer cannot prepare it. The info gives a
		// 5000 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
		return file.getPath();
	}

	private VidSelection startList() {
		VidSelection activity = Robolectric.buildActivity(VidSelection.class).setup().get();
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static View row(VidSelection activity, int position) {
		ListView list = activity.findViewById(R.id.VideogridView);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void listsOnlyMyaudioFilesWithTheirSizes() throws Exception {
		addFile("myaudio1.mp3", 1536);
		addFile("myaudio2.mp3", 10);
		addFile("notes.txt", 5);
		VidSelection activity = startList();
		assertEquals("My MP3", ((TextView) activity.findViewById(R.id.tvVideolistname2)).getText().toString());
		assertEquals(2, ((ListView) activity.findViewById(R.id.VideogridView)).getCount());
		for (int i = 0; i < 2; i++) {
			String name = ((TextView) row(activity, i).findViewById(R.id.file_name)).getText().toString();
			String size = ((TextView) row(activity, i).findViewById(R.id.tv_size)).getText().toString();
			// Rows are matched by name because listing order is not fixed. 1536 bytes is 1.5 ×
			// 1024, giving "1.5 KB". notes.txt is left out, so there are 2 rows.
			assertEquals(name.equals("myaudio1.mp3") ? "1.5 KB" : "10 B", size);
			// ApplicationM.array holds the full paths in row order.
			assertEquals(new File(folder, name).getPath(), ApplicationM.array.get(i));
		}
	}

	@Test
	public void withoutTheFolderToastsAndListsNothing() {
		// No file is added, so the folder does not exist. The test expects a toast and no adapter
		// on the list.
		VidSelection activity = startList();
		assertEquals("No Video Found", ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) activity.findViewById(R.id.VideogridView)).getAdapter());
	}

	@Test
	public void aFolderThatCannotBeListedGivesAnEmptyList() throws Exception {
		VidSelection activity = startList();
		folder.mkdirs();
		Field file = VidSelection.class.getDeclaredField("file");
		file.setAccessible(true);
		// Swaps the private field "file" for a File whose listFiles returns null, then calls the
		// private loader directly. The test expects an empty list, not an exception. Renaming
		// either private member breaks this test.
		file.set(activity, new File(folder.getPath()) {
			@Override
			public File[] listFiles() {
				return null;
			}
		});
		Method load = VidSelection.class.getDeclaredMethod("getFileListfromSDCard");
		load.setAccessible(true);
		assertTrue(((List<?>) load.invoke(activity)).isEmpty());
	}

	@Test
	public void tappingARowPlaysThatFile() throws Exception {
		addFile("myaudio1.mp3", 10);
		String path = addFile("myaudio2.mp3", 10);
		VidSelection activity = startList();
		// The position is looked up by path because listing order is not fixed.
		int position = ApplicationM.array.indexOf(path);
		row(activity, position).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Vidplayer.class.getName(), intent.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertEquals(position, ApplicationM.videofileint);
		// The player is built from the captured intent, but it reads its file from
		// ApplicationM.output_filepreview_name. The tap must therefore have set that field to
		// myaudio2's path.
		Vidplayer player = Robolectric.buildActivity(Vidplayer.class, intent).setup().get();
		assertEquals("myaudio2.mp3", player.tv_song_name.getText().toString());
		assertTrue(player.mPlayer.isPlaying());
	}

	@Test
	public void leavingThePlayerReleasesIt() throws Exception {
		ApplicationM.output_filepreview_name = addFile("myaudio1.mp3", 10);
		// destroy runs onDestroy, whose release leaves the shadow player in END.
		Vidplayer player = Robolectric.buildActivity(Vidplayer.class).setup().destroy().get();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mPlayer).getState());
	}

	@Test
	public void aFileThatCannotPlayToastsAndStays() {
		// This file is never written or registered with ShadowMediaPlayer, so the test expects
		// player setup to fail into the toast.
		ApplicationM.output_filepreview_name = new File(folder, "myaudio9.mp3").getPath();
		Vidplayer player = Robolectric.buildActivity(Vidplayer.class).setup().get();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't play"));
		assertFalse(player.isFinishing());
	}

	@Test
	public void backGoesToMainAndEveryThirdTapShowsAnInterstitial() {
		VidSelection activity = startList();
		// Two button taps plus onBackPressed make three navigations. Only the third, with
		// totalClick starting at 0, logs an interstitial show. Each navigation starts
		// MainActivity, so three started intents are checked.
		activity.findViewById(R.id.btnBack).performClick();
		activity.findViewById(R.id.btnBack).performClick();
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
		activity.onBackPressed();
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		assertTrue(activity.isFinishing());
		for (int i = 0; i < 3; i++)
			assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theBannerShowsOnlyWithANetwork() {
		View area = startList().findViewById(R.id.lv_ad_view);
		assertEquals(View.VISIBLE, area.getVisibility());
		// A ColorDrawable background shows that the stub's loadAd ran on the banner.
		assertTrue(area.findViewById(R.id.adView).getBackground() instanceof ColorDrawable);
		Context app = RuntimeEnvironment.getApplication();
		// A null active network simulates being offline. A second, freshly built list must then
		// hide the ad area.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(View.GONE, startList().findViewById(R.id.lv_ad_view).getVisibility());
	}

	@Test
	public void fileSizesUse1024BasedUnits() {
		// Zero gives "0" with no unit. 1023 stays in bytes with a grouping comma. 1572864 is 1.5 ×
		// 1024², giving "1.5 MB".
		assertEquals("0", VidSelection.getFileSize(0));
		assertEquals("1,023 B", VidSelection.getFileSize(1023));
		assertEquals("1 KB", VidSelection.getFileSize(1024));
		assertEquals("1.5 MB", VidSelection.getFileSize(1572864));
	}
}
