/*
 * Shows an animated full-screen splash when the connectivity check passes, then after three
 * seconds sends the user to the main screen or the login screen depending on a stored login flag.
 * Without a connection it shows a retry layout instead. The retry button relaunches this same
 * activity, so the connectivity check runs again from onCreate.
 */
package com.torranex.rade;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class Splash_screen extends AppCompatActivity {
    ImageView logoView;
    LinearLayout textLayout;
    ConnectivityChecker connectionChecker=new ConnectivityChecker();
    boolean connected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The assignment stores the check result in connected and also tests it.
        if (connected = connectionChecker.isConnected()) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
            setContentView(R.layout.activity_splash_screen);

            logoView = findViewById(R.id.iv);
            textLayout = findViewById(R.id.tv);

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.mytransition);
            logoView.startAnimation(animation);
            textLayout.startAnimation(animation);

            // After 3000 ms, LoginKey equal to "YES" opens MainActivity. Any other value,
            // including the "N/A" default when the key is absent, opens Login.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences id = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
                    String Uid = id.getString("LoginKey", "N/A");
                    Log.d("getStatus", "" + Uid);
                    if (Uid.equals("YES")) {
                        Intent dashboard = new Intent(Splash_screen.this, MainActivity.class);
                        dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(dashboard);
                    } else {
                        Intent login = new Intent(Splash_screen.this, Login.class);
                        login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(login);
                    }
                    // Finishing here removes the splash from the back stack, so back from the next
                    // screen does not return to it.
                    finish();
                }
            }, 3000);
        }else {
            setContentView(R.layout.layout_no_connection);
            Button tryAgain = findViewById(R.id.btn_tryagain);
            tryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current intent is captured before finish and restarted, which runs
                    // onCreate and the connectivity check again.
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            });
        }
    }
}
