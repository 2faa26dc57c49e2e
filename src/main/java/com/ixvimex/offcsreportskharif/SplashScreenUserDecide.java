/*
 * Shows the activity_splash_screen_user_decide layout and nothing else; it reads no extras or
 * preferences and starts no other screen.
 */
package com.ixvimex.offcsreportskharif;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreenUserDecide extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen_user_decide);
    }
}
