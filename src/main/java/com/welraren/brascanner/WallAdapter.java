/*
 * Feeds a ListView with wall comments held in five parallel string arrays, one entry per row at
 * the same index. getCount takes the row count from the timestamp array, which is not otherwise
 * read. getView inflates or reuses a comment row, caching its three text views in a ViewHolder
 * tag, and fills them from the other arrays.
 */
package com.welraren.brascanner;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class WallAdapter extends BaseAdapter{

    private Activity activity;
    /**
     * Static, so it is shared by all instances and reassigned by each constructor call.
     */
    private static LayoutInflater inflater=null;
    private String[] dataTimeStamp;
    private String[] dataComm;
    private String[] dataEmail;
    private String[] dataUser;
    private String[] dataIsPublic;
    
    public WallAdapter(Activity a, String[] stimestamp,String[] scomm,String[] semail, String[] suser, String[] isPublic){
        activity = a;
        dataTimeStamp=stimestamp;
        dataComm =scomm;
        dataEmail =semail;
        dataUser  =suser;
        dataIsPublic =isPublic;
        
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public WallAdapter() {
	}

	public int getCount() {
        return dataTimeStamp.length;
    }

    public Object getItem(int position) {
        // Returns the boxed position rather than row data.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so one is inflated and its views
        // looked up once; a recycled row gets its holder back from the tag.
        if (convertView == null){
            vi = inflater.inflate(R.layout.comment, null);
            holder = new ViewHolder();
            holder.textComment = (TextView) vi.findViewById(R.id.ShCommList);
            holder.textEmail = (TextView) vi.findViewById(R.id.EmailList);
            holder.textUsername = (TextView) vi.findViewById(R.id.UserNameList);
            vi.setTag(holder);
        }
        else
            holder = (ViewHolder)vi.getTag();
        holder.textComment.setText(" "+dataComm[position]);
        // The e-mail is only shown when the poster chose to make it public (1)
        int isPublic = Integer.parseInt(dataIsPublic[position]);
        // parseInt throws NumberFormatException for any non-integer string; WallPost sends "1" or
        // "0" from its share-e-mail checkbox.
        if(isPublic == 1){
        	holder.textEmail.setText(" "+dataEmail[position]);
        }else if(isPublic == 0){
        	holder.textEmail.setText(" ");
        }
        holder.textUsername.setText(" "+dataUser[position]);
          return vi;
    }
    
    public static class ViewHolder{
    	public TextView textComment;
    	public TextView textEmail;
    	public TextView textUsername;
	    	}
}
