/*
 * Entry screen with two buttons: one starts the orientation choice and the other opens My
 * Creations.
 */
package ralvonix.villagephoto.Splashexit10.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import ralvonix.villagephoto.Act.DioloughAct;
import ralvonix.villagephoto.Act.My_Creation_Activity;
import ralvonix.villagephoto.R;

/**
 * Home screen: start making a photo, or open My Creations.
 */
public class Splash2Activity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_creation).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A click from any other view that gets this listener falls through and does nothing.
        switch (view.getId()) {
            case R.id.btn_start:
                startActivity(new Intent(this, DioloughAct.class));
                break;
            case R.id.btn_creation:
                startActivity(new Intent(this, My_Creation_Activity.class));
                break;
        }
    }
}
