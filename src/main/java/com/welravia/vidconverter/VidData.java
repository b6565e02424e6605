/*
 * Plain holder for one video's name, content Uri and file path. The second constructor also sets
 * the duration and size strings, which VidCursorAdptr shows as row text.
 */
package com.welravia.vidconverter;

import android.net.Uri;

public class VidData {  
	       public String videoName,Duration,size;
	       public long videoId;
	       public Uri VideoUri;
	       public String videoPath;
	      
	       /**
	        * This constructor leaves Duration and size null.
	        */
	       public VidData(String videoName,Uri videoUri,String videoPath) {
	          super();
	          this.videoName = videoName;
	          this.VideoUri = videoUri;
	          this.videoPath=videoPath;
	       }
	       public VidData(String videoName,Uri videoUri,String videoPath,String duration,String size) {
		          super();
		          this.videoName = videoName;
		          this.VideoUri = videoUri;
		          this.videoPath=videoPath;
		          this.Duration=duration;
		          this.size=size;
		       }
	    }
