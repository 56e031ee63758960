/*
 * Shows a comment wall for the app and a form to post to it, as two panels in one layout toggled
 * by visibility. showData sends a page request through HttpClient.SendHttpPost, parses the reply
 * as a JSON array, appends its fields to running lists and rebuilds the WallAdapter over them, so
 * each View more click adds the next page below the earlier ones. Posting builds an encoded query
 * URL from the form and sends it through the same call. The activity also requests a full-screen
 * ad and listens to a banner ad's events.
 */
package com.welraren.brascanner;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixFullScreenAdView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallPost extends Activity implements MobclixAdViewListener
{
	Button BPost;
	Button BWall;
	Button	ButPostComment;
	CheckBox	CShareYourEmail;
	LinearLayout LLPost;
	LinearLayout LLWall;
	TextView TComment;
	TextView TEmail;
	TextView TAlias;
	TextView TShowCommBy;
	TextView TShowComm;
	EditText EComment;
	EditText EEmail;
	EditText EAlias;
	EditText EShowCommBy;
	EditText EShowComm;
	Button BViewMore;
    
	RadioGroup Rgroup1;
	RadioButton RAnonymous;
	RadioButton RAlias;
	/**
	 * Page number for the next showData call; starts at 1 in onCreate and only View more increases
	 * it.
	 */
	int npageNo;
	ListView listComm;	
	JData jdt;
	WallAdapter adapter;
    /**
     * Set by a successful parse in showData; while still null, View more does nothing.
     */
    JSONArray jArray = null;
	/**
	 * Poster name sent with a comment: "Anonymous" or the trimmed alias, chosen when Post comment
	 * is clicked.
	 */
	String userName = " " ;
	/**
	 * Rows of the page just parsed; cleared at the start of every showData call.
	 */
	List<JData> JSList = new ArrayList<JData>();
	/**
	 * These five lists are never cleared, so they hold every row loaded since the activity
	 * started, in page order.
	 */
	private List<String> TStampList = new ArrayList<String>();
	private List<String> CommentList = new ArrayList<String>();
	private List<String> EmailList = new ArrayList<String>();
	private List<String> UserList = new ArrayList<String>();
	private List<String> IsPublicList = new ArrayList<String>();
	/**
	 * Copies of the running lists, cleared and refilled on each load before being turned into the
	 * adapter's arrays.
	 */
	private List<String> TSStringsList = new ArrayList<String>();
	private List<String> CStringsList = new ArrayList<String>();
	private List<String> EStringsList = new ArrayList<String>();
	private List<String> UStringsList = new ArrayList<String>();
	private List<String> IPStringsList = new ArrayList<String>();
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		npageNo = 1;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wall);

		MobclixFullScreenAdView fsAdView = new MobclixFullScreenAdView(this);
		fsAdView.requestAndDisplayAd();
		((MobclixAdView) findViewById(R.id.adView)).addMobclixAdViewListener(this);
		adapter = new WallAdapter();
		
		BPost = (Button) findViewById(R.id.PostButton);
		BWall = (Button) findViewById(R.id.WallButton);
		LLPost = (LinearLayout) findViewById(R.id.llpost);
		LLWall = (LinearLayout) findViewById(R.id.llwall);

		TComment = (TextView) findViewById(R.id.CommentText);
		TEmail = (TextView) findViewById(R.id.EmailText);
		TAlias = (TextView) findViewById(R.id.AliasText);	

		EComment = (EditText) findViewById(R.id.CommentEdit);
		EEmail = (EditText) findViewById(R.id.EmailEdit);
		EAlias = (EditText) findViewById(R.id.AliasEdit);
		
		Rgroup1 = (RadioGroup) findViewById(R.id.RadioGroup1);
		RAnonymous = (RadioButton) findViewById(R.id.radio_Anonymous);
		RAlias = (RadioButton) findViewById(R.id.radio_Alias);
		
		CShareYourEmail = (CheckBox)findViewById(R.id.checkBox1);
		ButPostComment = (Button) findViewById(R.id.postComment);
		BViewMore = (Button)findViewById(R.id.ViewMoreButton);
			
		listComm = (ListView)findViewById(R.id.ShowCommList);
		
		// The wall panel is shown first, and showData loads page 1 into it before any listener is
		// attached.
		LLPost.setVisibility(View.INVISIBLE);
		LLWall.setVisibility(View.VISIBLE);
		
		showData(npageNo);
		BPost.setOnClickListener(new View.OnClickListener()	
		{
			public void onClick(View v)
			{
				String AliasString = EAlias.getText().toString().trim();
				RadioButton rdBut;
				// A non-blank alias selects the alias option, otherwise the anonymous one, so the
				// opened form matches what was typed earlier.
				if (AliasString.length()>0)
				{   
				rdBut = RAlias;
				}else {
				rdBut = RAnonymous;	
				}
				rdBut.setChecked(true);
				LLPost.setVisibility(View.VISIBLE);
				LLWall.setVisibility(View.INVISIBLE);
				BPost.setBackgroundResource(R.drawable.posta);
				BWall.setBackgroundResource(R.drawable.walld);
			}
		});

		ButPostComment.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				String AliasString = EAlias.getText().toString().trim();
				RadioButton rdBut1 = RAlias;
				if (AliasString.length()>0)
				{   
				rdBut1 = RAlias;
				}else if(AliasString.length()==0){
				rdBut1 = RAnonymous;	
				}
				rdBut1.setChecked(true);
				
					// The radio choice was just forced from the alias, so reading it back gives,
					// for an alias of "  ab ", the name "ab", and for a blank alias, "Anonymous".
					int selectId = Rgroup1.getCheckedRadioButtonId();
						if (selectId == R.id.radio_Anonymous)
						{
							userName = "Anonymous";
						}
						else if (selectId == R.id.radio_Alias)
						{
							userName = EAlias.getText().toString().trim();
						}
			  
				String URL,bdytext;String comment, apemail,apuser,apapId,apispublic;
				bdytext =" "; apapId = "1";
				comment = EComment.getText().toString().trim();
				apuser = userName;
				apemail = EEmail.getText().toString().trim();
				// The flag goes out as "1" or "0", the two values WallAdapter checks when deciding
				// whether to show the e-mail.
				if(CShareYourEmail.isChecked())
				apispublic="1";
				else
					apispublic="0";	
				
				int size = comment.length();
				// Length is taken after trimming, so a comment of only spaces counts as empty and
				// nothing is sent.
				if (size > 0)
				{
					// User input is encoded so it cannot break the query string
					URL = "http://wall.example/tmp/insert_apps.php?appid="+apapId+"&comments="+Uri.encode(comment)+
							"&user="+Uri.encode(apuser)+"&email="+Uri.encode(apemail)+"&ispublic="+apispublic;
					// The reply is not read, and the toast below is shown whatever it contains.
					HttpClient.SendHttpPost(URL, bdytext);
					Toast.makeText(getApplicationContext(), "Your Comment is updated", Toast.LENGTH_LONG).show();
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Comment field is empty, Please Comment it!...", Toast.LENGTH_LONG).show();
				}
			}
		});
		BWall.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				LLPost.setVisibility(View.INVISIBLE);
				LLWall.setVisibility(View.VISIBLE);
				BPost.setBackgroundResource(R.drawable.postd);
				BWall.setBackgroundResource(R.drawable.walla);
			}
		});
		BViewMore.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				if(jArray != null){
				// Each click requests the next page; for example, after two clicks showData(3)
				// runs and appends page 3.
				npageNo =npageNo+1;
				showData(npageNo);
				}
			}
		});
	}

	public void showData(int nPNo){
		String Url = "http://www.wall.example/tmp/appidselect.php?pageid=" + nPNo + "&appid=1";
		// A fixed multipart form body sent unchanged with every page request; only the page number
		// in the URL varies.
		String bodytext = "------KijijiFormBoundary\r\n"+
				"Content-Disposition: form-data; name=\"xml\"\r\n"+
				"\r\n"+
				"<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n"+
				"<SOAP:Envelope xmlns:SOAP=\"http://www.w3.org/2003/05/soap-envelope\">\r\n"+
				"<SOAP:Header>\r\n"+
				"<m:version xmlns:m=\"http://www.kijiji.com/soap\">1</m:version>\r\n"+
				"</SOAP:Header>\r\n"+
				"<SOAP:Body>\r\n"+
				"<m:search_options xmlns:m=\"http://www.kijiji.com/soap\">\r\n"+
				"<attribute_group_version>2</attribute_group_version>\r\n"+
				"<category_id></category_id>\r\n"+
				"<area_id></area_id>\r\n"+
				"<keyword/>\r\n"+
				"<primary_sort>date</primary_sort>\r\n"+
				"<return_ad_count>25</return_ad_count>\r\n"+
				"<load_image>true</load_image>\r\n"+
				"<load_cat_hs>true</load_cat_hs>\r\n"+
				"<page_position></page_position>\r\n"+
				"</m:search_options>\r\n"+
				"</SOAP:Body>\r\n"+
				"</SOAP:Envelope>\r\n"+
				"\r\n"+
				"------KijijiFormBoundary--\r\n"+
				"\r\n"+
				"";
		
		String wallStrData = HttpClient.SendHttpPost(Url, bodytext);
		
		 try {
	     
			 JSList.clear();
	         // The constructor throws JSONException when the reply is not a JSON array; JSList
	         // then stays empty, since it was cleared first.
	         jArray = new JSONArray(wallStrData);
	     
			 for(int i=0;i<jArray.length();i++){
	        	 jdt = new JData();
	             JSONObject json_obj = jArray.getJSONObject(i);
	            
	             // getString throws when a key is missing, ending the loop; rows added before that
	             // one stay in JSList.
	             jdt.Jappid = json_obj.getString("appid");
	             jdt.Jpostid = json_obj.getString("postid");
	             jdt.Jpoststamp = json_obj.getString("poststamp");
	             jdt.Jcomments = json_obj.getString("comments");
	             jdt.Juser = json_obj.getString("user");
	             jdt.Jemail = json_obj.getString("email");
	             jdt.JIsPublic = json_obj.getString("ispublic");
	             
	             JSList.add(jdt);    
	         }
	     }
	     
		catch (JSONException e) {
	         e.printStackTrace();
	     }
	     
		// Appending rather than replacing makes paging cumulative: after two pages of 10 rows
		// each, these lists hold 20 entries.
		for(int i=0;i<JSList.size();i++)
		{
			JData jData = JSList.get(i);
			TStampList.add(jData.Jpoststamp);
			CommentList.add(jData.Jcomments);
			EmailList.add(jData.Jemail);
			UserList.add(jData.Juser);
			IsPublicList.add(jData.JIsPublic);
		}

		Iterator<String> tIt = TStampList.iterator();
		Iterator<String> cIt = CommentList.iterator();
		Iterator<String> eIt = EmailList.iterator();
		Iterator<String> uIt = UserList.iterator();
		Iterator<String> IPIt = IsPublicList.iterator();
		
		TSStringsList.clear();
		CStringsList.clear();
		EStringsList.clear();
		UStringsList.clear();
		IPStringsList.clear();
		
		while (tIt.hasNext()){
			String stI = tIt.next();
			TSStringsList.add(stI);
		}
		while (cIt.hasNext()){
			String stI = cIt.next();
			CStringsList.add(stI);
		}
		while (eIt.hasNext()){
			String stI = eIt.next();
			EStringsList.add(stI);
		}
		while (uIt.hasNext()){
			String stI = uIt.next();
			UStringsList.add(stI);
		}
		while (IPIt.hasNext()){
			String stI = IPIt.next();
			IPStringsList.add(stI);
		}
		

		// toArray fills the given array when the list fits, so these one-element seeds come back
		// with length 1 even for an empty list, while the empty seeds for users and flags give
		// length 0 when there are no rows.
		String[] tStrings= {""};
		String[] tStrings1 = TSStringsList.toArray(tStrings);	
		String[] cStrings= {""};
		String[] cStrings1 = CStringsList.toArray(cStrings);	
		String[] eStrings= {""};
		String[] eStrings1 = EStringsList.toArray(eStrings);	
		String[] uStrings=new String[] {};
		String[] uStrings1 = UStringsList.toArray(uStrings);
		String[] ipStrings=new String[] {};
		String[] ipStrings1 = IPStringsList.toArray(ipStrings);
		    
		// Because of those seeds, only ipStrings1 can have length 0 here; that happens when no row
		// has loaded yet, which is reported as no connection before the activity closes.
		if((tStrings1.length>0)&&(cStrings1.length>0)&&(eStrings1.length>0)&&(ipStrings1.length>0))
			{
			// A new adapter is built each time over the full accumulated arrays and set on the
			// list.
			adapter = new WallAdapter(this,tStrings1,cStrings1,eStrings1,uStrings1,ipStrings1);			
			listComm.setAdapter(adapter);
			}
		else
		{
			Toast.makeText(getApplicationContext(), "Not connected to Internet", Toast.LENGTH_LONG).show();
			this.finish();
		}
	}

	public void  onSuccessfulLoad(MobclixAdView adView) {
		adView.setVisibility(View.VISIBLE);
	}

	public void onFailedLoad(MobclixAdView adView, int errorCode) {
	}

	/**
	 * Code -10100 hides the banner and returns true; -750 and every other code return false.
	 */
	public boolean onOpenAllocationLoad(MobclixAdView adView,
			int openAllocationCode) {
		boolean success = false;
        if (openAllocationCode == -750) {
                success = false; // Do nothing
        } else if (openAllocationCode == -10100) {
                // Hide the view
                adView.setVisibility(View.GONE);
                success = true;
        }
        return success;
	}

	public String query() {
		return null;
	}

	public String keywords() {
		return null;
	}

	public void onAdClick(MobclixAdView view) {
	}

	
	public void onCustomAdTouchThrough(MobclixAdView mobclixAdView,
			String string) {
		
	}

	/**
	 * One row of the wall reply, one string per JSON key; fields stay empty strings until showData
	 * assigns them.
	 */
	public class JData {
		String Jappid = "";
		String Jpostid = "";
		String Jpoststamp = "";
		String Jcomments = "";
		String Juser = "";
		String Jemail = "";
		String JIsPublic = "";
	}
}
