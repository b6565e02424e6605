/*
 * Finds the launcher intent for the package through Robolectric's package manager and loads its
 * activity class by name. It drives that activity through setup and prints its title and the
 * simple name of the application class. It then walks the content view tree. The test has no
 * assertions and only prints what the first screen shows.
 */
package com.welravia.vidconverter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app's launcher activity and prints what its first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.welravia.vidconverter");
		// asSubclass throws ClassCastException if the launcher class is not an Activity. A package
		// with no launcher gives a null intent and fails at getComponent.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println(activity.getTitle() + " (" + activity.getApplication().getClass().getSimpleName() + ")");
		print(activity.findViewById(android.R.id.content));
	}

	private static void print(View view) {
		// The order of checks matters: a ListView is also a ViewGroup, so it is caught first and
		// printed as a count instead of walking its rows. A Button is a TextView, so buttons print
		// their label.
		if (view instanceof ListView)
			System.out.println("[list of " + ((ListView) view).getCount() + " videos]");
		else if (view instanceof TextView)
			System.out.println("[" + ((TextView) view).getText() + "]");
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
