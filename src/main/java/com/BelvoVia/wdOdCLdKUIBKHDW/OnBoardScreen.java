/*
 * Shows a full-screen pager of onboarding slides supplied by an AppBase adapter, with a skip
 * button that moves on to LoginScreen. onCreate inflates the layout, looks up the pager and the
 * button, creates the adapter and attaches it to the pager. The pager has nothing to display until
 * setAdapter runs.
 */
package com.BelvoVia.wdOdCLdKUIBKHDW;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import app.AppBase;

import androidx.appcompat.app.AppCompatActivity;

import com.jallezo.holahola.R;

public class OnBoardScreen extends AppCompatActivity
{

	public Button skipButton;
	public ViewPager slidePager;
	/**
	 * A new adapter is created in every onCreate, so a recreated activity gets its own adapter.
	 */
	public AppBase pagerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			setContentView(R.layout.activity_on_board_screen);
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			slidePager = (ViewPager) findViewById(R.id.slideViewPager);
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			skipButton = (Button) findViewById(R.id.skipButton);
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			pagerAdapter = new AppBase();
		}
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			slidePager.setAdapter(pagerAdapter);
		}
		// Skip starts LoginScreen and then finishes this activity, which takes the slides off the
		// back stack.
		skipButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				startActivity(Integer.parseInt("0") != 0 ? null : new Intent(OnBoardScreen.this, LoginScreen.class));
				finish();
			}
		});
	}
}
