/*
 * Backs a list of videos where each row shows a thumbnail from a parallel bitmap list and a
 * duration string. Tapping a row stores the video's name and path in ApplicationM, then starts
 * VidViewer with the path and position as extras. getFileSize formats byte counts in units of
 * 1024.
 */
package com.welravia.vidconverter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class VidCursorAdptr extends BaseAdapter{
	
	Context mContext;
	int layout;
	private LayoutInflater infalter;
	ArrayList<VidData> videoList = new ArrayList<>();
    ArrayList<Bitmap> bmp = new ArrayList<>();
    /**
     * The video entries are copied into this adapter's own list, but the bitmap list is kept by
     * reference. bmp must hold a thumbnail at every position of videoList, because getView indexes
     * both lists by the same position.
     */
    public VidCursorAdptr(Context context, ArrayList<VidData> videoList,
			int listrow, ArrayList<Bitmap> bmp) {
    	mContext = context;
    	this.bmp= bmp;
        this.layout = listrow;
        infalter = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);    
        this.videoList.addAll(videoList);
        Log.d("videosize",""+this.videoList.size());
	}
        
       @Override
       public int getCount() {
          return videoList.size();
       }
     
       @Override
       public Object getItem(int position) {
          return videoList.get(position);
       }
     
       @Override
       public long getItemId(int position) {
          return position;
       }
     
       @Override
       public View getView(final int position, View convertView, ViewGroup parent) {
          View v = infalter.inflate(R.layout.selectvideorow, null);
          ViewHolder viewHolder = new ViewHolder();
          viewHolder.ivVideoThumb = (ImageView)v.findViewById(R.id.image_preview);
          viewHolder.tvvedioduration= (TextView) v.findViewById(R.id.tv_vedio_duration);
       v.setTag(viewHolder);
          viewHolder.ivVideoThumb.setImageBitmap(bmp.get(position));
          
          v.setOnClickListener(new View.OnClickListener() {
      		
			@Override
	        public void onClick(View v) {
				Intent share_video_activity = new Intent(mContext, VidViewer.class);
				// The path goes both into the extra and into ApplicationM, so readers of either
				// see the same selection.
				share_video_activity.putExtra("videofilename", videoList.get(position).videoPath);
				ApplicationM.video_name=videoList.get(position).videoName;
				ApplicationM.video_filepath=videoList.get(position).videoPath;
				share_video_activity.putExtra("position", position);
				share_video_activity.putExtra("isfrommain", false);
				mContext.startActivity(share_video_activity);			
			}
		});
          viewHolder.tvvedioduration.setText(videoList.get(position).Duration);
          return v;
       }
       
       /**
        * Removes entry i from this adapter's copy only, then redraws the list.
        */
       public void removeItem(int i){
           videoList.remove(i);
           this.notifyDataSetChanged();
       }
      
       private class ViewHolder {
          TextView tvVideoName,tvvedioduration,tvvediosize;
          ImageView ivVideoThumb;
       }
       
		/**
		 * The unit index is the floor of log base 1024 of the length. For example, 1536 gives
		 * index 1 and "1.5 KB", 500 gives "500 B", and zero or negative input gives "0".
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
