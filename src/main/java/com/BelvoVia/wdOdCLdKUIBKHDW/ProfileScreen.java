/*
 * Builds a profile menu with a title, a back image, rows that open EditProfileScreen and
 * ChangePasswordScreen, and a logout text that leads to LoginScreen. onCreate inflates the layout
 * before any lookup, and each listener is attached to a view found in that layout. The back image
 * closes the screen, but the back key is overridden to start an intent built from decoded strings
 * in a new task.
 */
package com.BelvoVia.wdOdCLdKUIBKHDW;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.StringDecoder;

import com.jallezo.holahola.R;

public class ProfileScreen extends AppCompatActivity
{

	public LinearLayout proLayout;
	public LinearLayout changePasswordLayout;
	public TextView logoutButton;
	public TextView title;
	public ImageView backButton;

	/**
	 * Unlike the back image, which calls finish, the back key leaves this activity in place and
	 * launches the intent in a new task.
	 */
	@Override
	public void onBackPressed()
	{
		// action and category strings are stored encoded and decoded at runtime
		Intent intent = new Intent(StringDecoder.f(3, ""));
		if(Integer.parseInt("0") != 0)
		{
			intent = null;
		}
		else
		{
			intent.addCategory(StringDecoder.f(4, ""));
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			setContentView(R.layout.activity_profile_screen);
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			title = (TextView) findViewById(com.appsflyer.R.id.title);
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			backButton = (ImageView) findViewById(R.id.back);
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			// title text is stored encoded and decoded at runtime
			title.setText(StringDecoder.f(129, ""));
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			// The on-screen back image pops this activity and returns to its caller.
			backButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					finish();
				}
			});
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			proLayout = (LinearLayout) findViewById(R.id.profile_pro);
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			changePasswordLayout = (LinearLayout) findViewById(R.id.change_password);
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			LinearLayout walletLayout = (LinearLayout) findViewById(R.id.wallet);
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			LinearLayout aboutLayout = (LinearLayout) findViewById(R.id.about_us);
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			LinearLayout privacyLayout = (LinearLayout) findViewById(R.id.privacy_policy);
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			LinearLayout termsLayout = (LinearLayout) findViewById(R.id.terms_use);
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			logoutButton = (TextView) findViewById(R.id.logout);
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			// Edit profile and change password open on top of this screen without finishing it, so
			// returning from them shows the profile again.
			proLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					startActivity(new Intent(ProfileScreen.this, EditProfileScreen.class));
				}
			});
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			changePasswordLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					startActivity(new Intent(ProfileScreen.this, ChangePasswordScreen.class));
				}
			});
		}
		// Logout starts LoginScreen and then finishes this screen; the intent carries no flags, so
		// activities below this one stay in the back stack.
		logoutButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				startActivity(Integer.parseInt("0") != 0 ? null : new Intent(ProfileScreen.this, LoginScreen.class));
				finish();
			}
		});
	}
}
