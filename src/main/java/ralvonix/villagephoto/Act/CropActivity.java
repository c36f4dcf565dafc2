/*
 * Lets the user place the picked photo under a fixed window, then redraws the photo as placed into
 * a bitmap the window's size and opens the edit screen for the orientation in DioloughAct.id. The
 * window's shape comes from two dimensions, swapped by orientation. The crop reproduces whatever
 * MultiTouchListener did to the photo by applying the photo's own matrix.
 */
package ralvonix.villagephoto.Act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ralvonix.villagephoto.MyTouch.MultiTouchListener;
import ralvonix.villagephoto.R;

/**
 * The picked photo, moved and zoomed under a window of the chosen orientation's shape. Done keeps
 * what the window shows in cropped and opens that orientation's edit screen.
 */
public class CropActivity extends AppCompatActivity {
    public static Bitmap cropped;
    private ImageView photo;
    private View window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        photo = findViewById(R.id.crop_photo);
        window = findViewById(R.id.crop_window);
        photo.setImageBitmap(DioloughAct.id == 1 ? PortraitFrameActivity.bitmap1 : LandScapeFrameActivity.bitmaplandscap);
        photo.setOnTouchListener(new MultiTouchListener());
        int small = getResources().getDimensionPixelSize(R.dimen.frame_short);
        int large = getResources().getDimensionPixelSize(R.dimen.frame_long);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) window.getLayoutParams();
        // Any id other than 1 counts as landscape: portrait is short by long, landscape long by
        // short. The params are edited in place in onCreate, before the first layout pass reads
        // them.
        params.width = DioloughAct.id == 1 ? small : large;
        params.height = DioloughAct.id == 1 ? large : small;
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropped = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(cropped);
                // Moves the photo's left edge to where it sits relative to the window: photo left
                // 0 and window left 100 give -100, so photo x 100 draws at crop x 0. Both lefts
                // must be in the same parent's coordinates.
                canvas.translate(photo.getLeft() - window.getLeft(), photo.getTop() - window.getTop());
                canvas.concat(photo.getMatrix());
                photo.draw(canvas);
                startActivity(new Intent(CropActivity.this, DioloughAct.id == 1 ? PortraitEditActivity.class : LandScapeEditActivity.class));
            }
        });
    }
}
