/*
 * Works like FrameAdapter but inflates the strip item layout; asset decoding and tap wiring come
 * from ImageListAdapter.
 */
package ralvonix.villagephoto.Adapter;

import android.content.Context;

import java.util.ArrayList;

import ralvonix.villagephoto.Interface.FrameClick;
import ralvonix.villagephoto.R;

/**
 * The frame strip of the edit screens: frames from asset paths, a tap goes to onimageclick.
 */
public class FrameAdapter1 extends ImageListAdapter {
    private final FrameClick frameClick;

    public FrameAdapter1(Context context, ArrayList<String> imagelist, FrameClick frameClick) {
        super(context, imagelist, R.layout.item_strip);
        this.frameClick = frameClick;
    }

    @Override
    void onItemClick(int position) {
        // Reports the same kind of position as FrameAdapter, so one FrameClick can serve either
        // list.
        frameClick.onimageclick(position);
    }
}
