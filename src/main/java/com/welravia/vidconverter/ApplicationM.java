/*
 * Process-wide static state shared between activities: the chosen video's name and path, the
 * listed audio paths and index, and the ad click counter.
 */
package com.welravia.vidconverter;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class ApplicationM extends Application {
	public static int difference;
	public static int totalClick=0;
	public static int stopsongstop=0;
	public static int stopsongstopfinal=0;
	public static List<String> array = new ArrayList<String>();
	public static String video_name = "";
	public static String video_filepath = "";
	public static String output_filepreview_name = "";
	public static int videofileint = 0;
}
