/*
 * Shows the frames stored in the "portrait" asset folder as a three-column grid, and when one is
 * tapped opens the system gallery so the user can pick a photo. The tapped position, the decoded
 * photo and a marker id are kept in public static fields rather than put in the intent, and then
 * the crop screen is started. The flow runs from onCreate to fillframedata1, which builds the list
 * and adapter, then to onimageclick from the adapter, then to onActivityResult.
 */
package ralvonix.villagephoto.Act;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import ralvonix.villagephoto.Adapter.FrameAdapter;
import ralvonix.villagephoto.Interface.FrameClick;
import ralvonix.villagephoto.R;

public class PortraitFrameActivity extends AppCompatActivity implements FrameClick,View.OnClickListener {

    RecyclerView framelistview;
    ArrayList<String> imagelist1;
    public static Bitmap bitmap1;
    FrameAdapter dataAdapter;
    /**
     * Index of the tapped frame, written in onimageclick before the gallery opens; it is static,
     * so it outlives this instance.
     */
    public static int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_frame);
        bind();
        fillframedata1("portrait");
    }

    private void bind() {
        framelistview = findViewById(R.id.mRecyclerView);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onimageclick(int pos) {
        PortraitFrameActivity.pos=pos;
        Intent chooseImageIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(chooseImageIntent, FIRST_IMAGE);
    }
    /**
     * Entries become folder-relative paths: folder "portrait" with file "a.png" gives
     * "portrait/a.png". If listing throws or the folder is empty, the list stays empty and the
     * grid shows nothing.
     */
    private void fillframedata1(final String name){
        imagelist1 = new ArrayList<String>();
        AssetManager assetManager = getResources().getAssets();
        try {
            String[] files = assetManager.list(name);
            if(files != null && files.length >0) {
                // Collect the asset paths of all frames in the folder
                for (int j = 0; j < files.length; j++) {
                    imagelist1.add(name + "/" + files[j]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        framelistview.setLayoutManager(new GridLayoutManager(this, 3));
        framelistview.setItemAnimator(new DefaultItemAnimator());
        // The activity is passed twice, once as the context and once as the FrameClick that
        // receives the grid's taps.
        dataAdapter = new FrameAdapter(this, imagelist1, this);
        framelistview.setAdapter(dataAdapter);
    }

    private static final int FIRST_IMAGE = 1;
    public static int id;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the gallery does nothing.
        if (resultCode == RESULT_CANCELED){
            return;
        }
        // Only the gallery request is handled, and a null result intent is skipped silently.
        if (requestCode == FIRST_IMAGE) {
            if (data != null) {
                Uri uri=data.getData();
                try {
                    id=1;
                    // getBitmap loads the full image through the content resolver. On IOException
                    // a toast is shown and the crop screen is not started.
                    bitmap1 = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    startActivity(new Intent(PortraitFrameActivity.this, CropActivity.class));
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this,"Failed!",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
