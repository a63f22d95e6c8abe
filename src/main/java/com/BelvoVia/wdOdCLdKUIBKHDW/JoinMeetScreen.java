/*
 * Sets up a screen with a title and a back image. onCreate inflates the layout, finds both views,
 * fills the title through StringDecoder.g and wires the back image to close the activity. The
 * title must be found after setContentView, or the setText call would act on a null view.
 */
package com.BelvoVia.wdOdCLdKUIBKHDW;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.StringDecoder;

import com.jallezo.holahola.R;

public class JoinMeetScreen extends AppCompatActivity
{

	public ImageView backButton;
	public TextView title;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if(Integer.parseInt("0") != 0)
		{

		}
		else
		{
			setContentView(R.layout.activity_join_meet_screen);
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
			title.setText(StringDecoder.g("", -38));
		}
		// The listener only calls finish, so tapping the back image acts like leaving the screen
		// and shows the activity that started it.
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				finish();
			}
		});
	}
}
