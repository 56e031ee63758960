/*
 * Offers four buttons: post a fixed announcement to the user's Facebook feed through UpdateOnFb,
 * send the same text by e-mail intent, share a text from string resources through the system
 * chooser, or close the screen. All listeners are attached in onCreate after the share layout is
 * inflated and the buttons are looked up.
 */
package com.welraren.brascanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class ShareList extends Activity {
	Button butFbook;
	Button butMail;
	Button butShareWithFriend;
	Button butback;
	UpdateOnFb mFacebook;
	Context mActivity;
    
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share);
        mActivity = this;
        butFbook = (Button)findViewById(R.id.bfacebook);
        butMail = (Button)findViewById(R.id.bgmail);
        butShareWithFriend = (Button)findViewById(R.id.bshare);
        butback = (Button)findViewById(R.id.bback);

     butFbook.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
       // A new UpdateOnFb is built on every click; postNow stores the text and starts
       // authorization, and the post itself happens later in that object's onComplete callback
       // once the user grants access.
       mFacebook = new UpdateOnFb("YOUR_FACEBOOK_APP_ID", ShareList.this);
       mFacebook.postNow("I found this cool app on android marketBra Scanner.Its a really awesome app, you can download it for free at:https://market.android.com/details?id=com.welraren.brascanner");
                 
	}});
	
	 butMail.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
       // Create the Intent for ACTION_SEND
                 final Intent email = new Intent(Intent.ACTION_SEND);

       // Set the target email address(es)                                           
                 email.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
       
       // Set the the extended information as the body text
                 email.putExtra(Intent.EXTRA_TEXT,  "I found this cool app on android marketBra Scanner.Its a really awesome app, you can download it for free at:https://market.android.com/details?id=com.welraren.brascanner");

       // Set the Subject text
                 email.putExtra(Intent.EXTRA_SUBJECT, "Bra Scanner");
                 // The message/rfc822 type narrows the receivers to mail apps, and the single
                 // empty address in EXTRA_EMAIL leaves the recipient for the user to fill in.
                 email.setType("message/rfc822");
                 ShareList.this.mActivity.startActivity(email);
                 
};});

butShareWithFriend.setOnClickListener(new View.OnClickListener(){
	
	public void onClick(View v){
		final Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.promomailsubject));
		i.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.promomailbody));
	
		// Unlike the e-mail button, the text comes from string resources, the plain-text type lets
		// any sharing app answer, and the chooser asks the user each time.
		startActivity(Intent.createChooser(i, "Share via"));
	
	}});

butback.setOnClickListener(new View.OnClickListener(){
	
	public void onClick(View v){
		ShareList.this.finish();
	}});
}
}
