/*
 * Stores the orientation choice in a static field that the crop step reads, then opens that
 * orientation's frame grid.
 */
package ralvonix.villagephoto.Act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import ralvonix.villagephoto.R;

/**
 * Asks portrait or landscape, keeps the answer in id (1 = portrait, 2 = landscape) and opens that
 * orientation's frame grid.
 */
public class DioloughAct extends AppCompatActivity implements View.OnClickListener {
    /**
     * CropActivity treats any value but 1 as landscape, including 0 before any choice is made.
     */
    public static int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dioloug);
        findViewById(R.id.btn_portrait).setOnClickListener(this);
        findViewById(R.id.btn_landscape).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_portrait) {
            id = 1;
            startActivity(new Intent(this, PortraitFrameActivity.class));
        } else {
            id = 2;
            startActivity(new Intent(this, LandScapeFrameActivity.class));
        }
    }
}
