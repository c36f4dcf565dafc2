/*
 * Shows the images saved in the app's edit folder on external storage as a two-column grid and
 * opens a tapped one full screen in a dialog. onCreate clears the static IMAGEALLARY, fills it
 * from the folder through listAllImages, then hands that same list to the adapter, so adapter
 * positions are indices into IMAGEALLARY when onalbumclick reads them. Pressing back starts
 * Splash2Activity instead of closing this screen.
 */
package ralvonix.villagephoto.Act;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import ralvonix.villagephoto.Adapter.Galleryadapter;
import ralvonix.villagephoto.Interface.GallryClick;
import ralvonix.villagephoto.R;
import ralvonix.villagephoto.Splashexit10.Activity.Splash2Activity;

public class My_Creation_Activity extends AppCompatActivity implements GallryClick {
    /**
     * Shared static list of file paths, newest first; both the adapter and onalbumclick read from
     * it.
     */
    public static ArrayList<String> IMAGEALLARY = new ArrayList<String>();
    private RecyclerView lv;
    public static int pos;
    private Galleryadapter galleryAdapter;
    private ImageView fback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__creation);
        lv = findViewById(R.id.gridview);
        fback = findViewById(R.id.fback);

        // Without this clear, creating the screen again would append every file a second time.
        IMAGEALLARY.clear();
        File targetDirector = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + Glob.Edit_Folder_name + "/");
        listAllImages(targetDirector);

        lv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        lv.setItemAnimator(new DefaultItemAnimator());
        galleryAdapter = new Galleryadapter(this, IMAGEALLARY, this);
        lv.setAdapter(galleryAdapter);

        fback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void listAllImages(File targetDirector) {
        // Returns null when the folder is missing or unreadable; the list then stays empty and the
        // grid is blank.
        File[] files = targetDirector.listFiles();
        if (files != null) {
            // listFiles has no order: sort oldest first, then walk it backwards
            Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
            // newest files first (reverse of that order); skip files of 1 KB or less
            for (int i = (files.length - 1); i >= 0; i--) {
                String filepath = files[i].toString();
                File file = new File(filepath);
                Log.d(file.length() + "", file.length() + "");
                if (file.length() > 1024) {
                    // The extension test is a case-sensitive substring match on the whole path, so
                    // "x.JPG" is skipped while any path containing ".png" passes.
                    if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                        IMAGEALLARY.add(filepath);
                    }
                } else {
                    // Only logs; the small file is left on disk and simply not listed.
                    Log.e("Invalid Image", "Delete Image");
                }
                System.out.println(filepath);
            }
        } else {
            System.out.println("Empty Folder");
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this screen is not finished and a new
        // Splash2Activity is placed on top of it.
        startActivity(new Intent(My_Creation_Activity.this, Splash2Activity.class));
    }

    @Override
    public void onalbumclick(int position) {
        My_Creation_Activity.pos = position;
        final Dialog dialog = new Dialog(My_Creation_Activity.this, android.R.style.Theme_Translucent);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // A factor of 1.0 keeps the full display height and width, so the dialog covers the
        // screen.
        int hi = (int) (displaymetrics.heightPixels * (1.0));
        int wi = (int) (displaymetrics.widthPixels * (1.0));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.activity_full_screen_view);
        dialog.getWindow().setLayout(wi, hi);
        // Touching outside the content closes the dialog and returns to the grid.
        dialog.setCanceledOnTouchOutside(true);

        ImageView iv_image = dialog.findViewById(R.id.iv_image);
        // pos comes from the adapter click, which indexes the same IMAGEALLARY list the adapter
        // was built from.
        iv_image.setImageURI(Uri.parse(IMAGEALLARY.get(pos)));
        dialog.show();
    }
}
