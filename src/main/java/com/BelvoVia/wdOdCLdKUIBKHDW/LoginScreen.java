/*
 * Shows a full-screen login form whose controls route to other screens: the forgot link opens
 * ForgotScreen, the signup area opens RegisterScreen and the login button opens HomeScreen.
 * onCreate looks up each view once, after the layout is set, and the listeners then work through
 * those fields. The back key is overridden to start an intent built from decoded action and
 * category strings instead of going back to the previous screen.
 */
package com.BelvoVia.wdOdCLdKUIBKHDW;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import androidx.appcompat.app.AppCompatActivity;

import app.util.StringDecoder;

import com.jallezo.holahola.R;

public class LoginScreen extends AppCompatActivity
{

	public TextView forgotLink;
	public LinearLayout signupLayout;
	public AppCompatButton loginButton;

	/**
	 * This replaces the default back behavior, so the activity is not finished when back is
	 * pressed; it stays in its task while the new intent starts.
	 */
	@Override
	public void onBackPressed()
	{
		// action and category strings are stored encoded and decoded at runtime
		Intent intent = new Intent(StringDecoder.f(5, ""));
		if(Integer.parseInt("0") != 0)
		{
			intent = null;
		}
		else
		{
			intent.addCategory(StringDecoder.f(165, ""));
		}
		// FLAG_ACTIVITY_NEW_TASK makes the system start the target in its own task instead of
		// stacking it on top of this one.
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
			setContentView(R.layout.activity_login_screen);
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			// Passing FLAG_FULLSCREEN as both the flags and the mask turns fullscreen on for this
			// window and hides the status bar.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			forgotLink = (TextView) findViewById(R.id.forgot);
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			signupLayout = (LinearLayout) findViewById(R.id.signup);
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			loginButton = (AppCompatButton) findViewById(R.id.login);
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			LinearLayout googleLayout = (LinearLayout) findViewById(R.id.google);
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			// Forgot and signup start new screens without finishing this one, so pressing back
			// there returns to the login form.
			forgotLink.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					startActivity(new Intent(LoginScreen.this, ForgotScreen.class));
				}
			});
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			signupLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					startActivity(new Intent(LoginScreen.this, RegisterScreen.class));
				}
			});
		}
		// Login goes straight to HomeScreen without reading any input, and finish then drops this
		// screen so back from HomeScreen does not return here.
		loginButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				startActivity(Integer.parseInt("0") != 0 ? null : new Intent(LoginScreen.this, HomeScreen.class));
				finish();
			}
		});
	}
}
