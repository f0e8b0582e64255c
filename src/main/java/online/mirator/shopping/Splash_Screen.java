/*
 * Plays an animation on the splash image, then hands over to MainActivity after splash_time
 * milliseconds. The delayed runnable and onDestroy share one Handler, which lets a pending launch
 * be cancelled.
 */
package online.mirator.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class Splash_Screen extends AppCompatActivity {
    ImageView animimg;
    Animation animtionimage;
    private final int splash_time = 3000;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);
        animimg = findViewById(R.id.splashimg);
        animtionimage = AnimationUtils.loadAnimation(this, R.anim.myanimatin);
        handler = new Handler();

        animimg.setAnimation(animtionimage);

        // Opens MainActivity after splash_time ms, unless the splash is destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent i = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(i);
                // Finishing removes the splash from the back stack, so BACK in MainActivity does
                // not return here.
                finish();
            }
        }, splash_time);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every callback and message posted to this handler, including the
        // pending launch.
        handler.removeCallbacksAndMessages(null);
    }
}
