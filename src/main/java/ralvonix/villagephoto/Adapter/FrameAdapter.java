/*
 * Binds frame images from asset paths into grid items and passes the position of each tap to the
 * given FrameClick.
 */
package ralvonix.villagephoto.Adapter;

import android.content.Context;

import java.util.ArrayList;

import ralvonix.villagephoto.Interface.FrameClick;
import ralvonix.villagephoto.R;

/**
 * The frame grid of the frame screens: frames from asset paths, a tap goes to onimageclick.
 */
public class FrameAdapter extends ImageListAdapter {
    private final FrameClick frameClick;

    public FrameAdapter(Context context, ArrayList<String> imagelist, FrameClick frameClick) {
        super(context, imagelist, R.layout.item_grid);
        this.frameClick = frameClick;
    }

    @Override
    void onItemClick(int position) {
        // The position is read at tap time, so it indexes the list as the adapter holds it at that
        // moment.
        frameClick.onimageclick(position);
    }
}
