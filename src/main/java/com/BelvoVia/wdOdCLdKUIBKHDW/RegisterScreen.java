/*
 * Shows the register layout full screen and closes the screen when the back image is tapped.
 */
package com.BelvoVia.wdOdCLdKUIBKHDW;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jallezo.holahola.R;

public class RegisterScreen extends AppCompatActivity {
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Integer.parseInt("0") == 0) {
            setContentView(R.layout.activity_register_screen);
        }
        // Full-screen flag
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The view with id back must be an ImageView, or this cast throws.
        this.backButton = (ImageView) findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity returns to whatever screen sits below it in the back
                // stack.
                RegisterScreen.this.finish();
            }
        });
    }
}
