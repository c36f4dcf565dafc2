/*
 * Lists saved images in the grid item layout, decoding them from the file system instead of from
 * assets, and reports taps through GallryClick.
 */
package ralvonix.villagephoto.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

import ralvonix.villagephoto.Interface.GallryClick;
import ralvonix.villagephoto.R;

/**
 * The grid of My Creations: saved images from file paths, a tap goes to onalbumclick.
 */
public class Galleryadapter extends ImageListAdapter {
    private final GallryClick gallryClick;

    public Galleryadapter(Context context, ArrayList<String> imagelist, GallryClick gallryClick) {
        super(context, imagelist, R.layout.item_grid);
        this.gallryClick = gallryClick;
    }

    @Override
    Bitmap decode(String path) {
        // decodeFile returns null rather than throwing when a file can't be decoded, so such an
        // item just shows no picture.
        return BitmapFactory.decodeFile(path);
    }

    @Override
    void onItemClick(int position) {
        gallryClick.onalbumclick(position);
    }
}
