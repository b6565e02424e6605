/*
 * Lists the files named "myaudio…" in the "Video To Mp3 Conveter" folder on external storage and
 * opens the tapped one in Vidplayer. onCreate starts LoadVedio only if that folder exists.
 * LoadVedio shows a progress dialog, scans the folder in the background, then binds AlbumAdapter
 * to the names it found. The scan also refills ApplicationM.array with full paths. Taps and back
 * navigation go through loadAds, which requests an interstitial ad on every third call; the ad
 * listener shows it as soon as it loads.
 */
package com.welravia.vidconverter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class VidSelection extends Activity {
	ListView grid_video;
	TextView backheader;
	ProgressDialog pDialog;
	 List<String> flLst;
	 Context ctx;
	 Button b_back;
	 private File file;
	 private List<String> fileNameList;
	 private AdView mAdView;
	 LinearLayout lv_adview;
	 private InterstitialAd mInterstitialAd;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myvideoxml);
        
        // ctx is the activity itself, used by the inner adapter, task and listeners.
        ctx=this;
        lv_adview = (LinearLayout)findViewById(R.id.lv_ad_view);
        mInterstitialAd = new InterstitialAd(ctx);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_id));
		// Showing from onAdLoaded means a requested interstitial appears without any further call.
		mInterstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				Log.e("","Ad Load");
				displayInterstitial();
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.e("","Ad fail");
			}
		});
	    grid_video = (ListView)findViewById(R.id.VideogridView);
	  
	    backheader = (TextView)findViewById(R.id.tvVideolistname2);
	    backheader.setText("My MP3");
	    b_back = (Button)findViewById(R.id.btnBack);
	    b_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadAds();
				Intent i = new Intent(ctx,MainActivity.class);
				finish();
				startActivity(i);
				
			}
		});
	 
		// The same folder path is rebuilt in doInBackground, the scan and each adapter row, so a
		// change must touch them all.
		File f = new File(Environment.getExternalStorageDirectory()+"/Video To Mp3 Conveter");
		if(f.exists() && f.isDirectory()) {
			new LoadVedio().execute();
			
			   
			} else {
				Toast.makeText(getApplicationContext(), "No Video Found", Toast.LENGTH_LONG).show();
			}
		
		// The banner is requested only while a network is connected.
		if (isNetworkAvailable()) {
			lv_adview.setVisibility(View.VISIBLE);
			mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_DEVICE_ID").build();
			mAdView.loadAd(adRequest);
		}
	}
	/**
	 * A null active network, meaning none is present, counts as unavailable.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
 /**
  * Reads the file field, so doInBackground must set it first. The result is also stored in flLst,
  * which onPostExecute binds. If storage is unmounted or the folder is missing, this returns an
  * empty list and leaves ApplicationM.array untouched.
  */
 private List<String> getFileListfromSDCard() {
     String currentExternalStorageState = Environment.getExternalStorageState();
     flLst = new ArrayList<String>();
    if (Environment.MEDIA_MOUNTED.equals(currentExternalStorageState) && file.isDirectory()) {
		File[] sdFiles = file.listFiles();		
		int sdFilesLength = sdFiles == null ? 0 : sdFiles.length;
       // Clearing first keeps rescans from duplicating entries. Both lists are appended together,
       // so index i of ApplicationM.array is the full path of flLst entry i.
       ApplicationM.array.clear();
		for (int i = 0; i < sdFilesLength; i++) {
				File file = sdFiles[i];
				if (file.getName().startsWith("myaudio")){
					flLst.add(file.getName());
					ApplicationM.array.add(Environment.getExternalStorageDirectory()+"/Video To Mp3 Conveter/"+file.getName());					
				}
		    }
	    }
	return flLst;
 }
 
	/**
	 * Uses the given name list directly; row positions match ApplicationM.array indexes.
	 */
	class AlbumAdapter extends BaseAdapter {
	    List<String> name=new ArrayList<String>();
	    Context mContext;
	    private LayoutInflater infalter;
	    public AlbumAdapter(Activity act, List<String> name) {
	        mContext = act;
	        this.name = name;

	        infalter = (LayoutInflater) mContext
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	    }

	    @Override
	    public int getCount() {
	        return name.size();

	    }

	    @Override
	    public Object getItem(int position) {
	        return name.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    public View getView(final int position, View convertView, ViewGroup parent) {

	        View v = infalter.inflate(R.layout.myvideolistfile, null);
	        ViewHolder holder = new ViewHolder();   
	        
	        holder.tvVideoName = (TextView) v.findViewById(R.id.file_name);
	        holder.filesize = (TextView) v.findViewById(R.id.tv_size);
			v.setTag(holder);
	        
			holder.tvVideoName.setText(name.get(position));
			String pathext = Environment.getExternalStorageDirectory()+"/Video To Mp3 Conveter/"+name.get(position);
			File ifile = new File(pathext);
			// A missing file reports length 0, which shows as "0".
			long length = ifile.length();
			holder.filesize.setText(""+getFileSize(length));
			
			v.setOnClickListener(new View.OnClickListener() {
	    		
				@Override
		        public void onClick(View v) {
					loadAds();
					Intent share_video_activity = new Intent(mContext, Vidplayer.class);
					String pathext = Environment.getExternalStorageDirectory()+"/Video To Mp3 Conveter/"+name.get(position);
					// videofileint holds the tapped position, which indexes the matching path in
					// ApplicationM.array.
					ApplicationM.stopsongstopfinal=0;
					ApplicationM.output_filepreview_name=pathext;
					ApplicationM.videofileint=position;
					// Finishing before the launch keeps this list off the back stack.
					finish();
					mContext.startActivity(share_video_activity);			
				}
			});       
	        return v;
	    }
	    private class ViewHolder {

	    	 TextView tvVideoName,  filesize;
	    }
	}
	
	/**
	 * Neither the String parameters nor the returned Boolean are used.
	 */
	class LoadVedio extends AsyncTask<String, String, Boolean> {
	
	/**
	 * Before starting background thread Show Progress Dialog
	 * */
	@Override
	protected void onPreExecute() {
	super.onPreExecute();
	pDialog = new ProgressDialog(ctx);
	pDialog.setMessage("Please wait...");
	pDialog.setIndeterminate(false);
	pDialog.setCancelable(false);
	pDialog.show();
	}
	
	/**
	 * Lists the converted audio files in the output folder
	 * */
	@Override
	protected Boolean doInBackground(String... args)
	{
	// Must run before the scan, which reads this field.
	file = new File(Environment.getExternalStorageDirectory()+"/Video To Mp3 Conveter/");
	fileNameList = getFileListfromSDCard();
	return null;
	}
	
	/**
	 * After completing background task Dismiss the progress dialog
	 * **/
	protected void onPostExecute(Boolean result) {
	
	 if (pDialog.isShowing()) {
	 pDialog.dismiss();
	 }
	
	// flLst is the same list the scan just returned.
	grid_video.setAdapter(new AlbumAdapter(VidSelection.this,flLst));				 	        	 
	}
	}
	
	@Override
	public void onBackPressed() {
	super.onBackPressed();
	loadAds();
	Intent i = new Intent(ctx,MainActivity.class);
	finish();
	startActivity(i);
	
	}
	/**
	 * Counts calls in a static counter that outlives this activity. Calls one and two only
	 * increment it; the third resets it to 0 and requests an interstitial.
	 */
	protected void loadAds() {
	 	ApplicationM.totalClick=ApplicationM.totalClick+1;
         if(ApplicationM.totalClick>=3){
        	 ApplicationM.totalClick=0;
 			AdRequest adRequest1 = new AdRequest.Builder().addTestDevice("YOUR_DEVICE_ID").build();
 			mInterstitialAd.loadAd(adRequest1);
      }
	}
	/**
	 * Does nothing unless an ad has finished loading.
	 */
	public void displayInterstitial() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}
	
	/**
	 * For example, 3,145,728 bytes gives unit index 2 and "3 MB"; zero or negative gives "0".
	 */
	public static String getFileSize(long length) {
		int sizeIndex = 0;
		String fileSize;
		if (length <= 0)
			return "0";
		final String[] sizeUnits = new String[] { "B", "KB", "MB", "GB", "TB" };
		sizeIndex = (int) (Math.log10(length) / Math.log10(1024));
		DecimalFormat df = new DecimalFormat("#,##0.#");
		fileSize = df.format(length / Math.pow(1024, sizeIndex)) + " "
				+ sizeUnits[sizeIndex];

		return fileSize;
	}
}
