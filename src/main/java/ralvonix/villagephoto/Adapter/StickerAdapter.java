/*
 * Binds sticker images from asset paths into strip items and forwards the position of each tap to
 * StickerClick.
 */
package ralvonix.villagephoto.Adapter;

import android.content.Context;

import java.util.ArrayList;

import ralvonix.villagephoto.Interface.StickerClick;
import ralvonix.villagephoto.R;

/**
 * The sticker strip of the edit screens: stickers from asset paths, a tap goes to onstickerclick.
 */
public class StickerAdapter extends ImageListAdapter {
    private final StickerClick stickerClick;

    public StickerAdapter(Context context, ArrayList<String> stickerlist, StickerClick stickerClick) {
        super(context, stickerlist, R.layout.item_strip);
        this.stickerClick = stickerClick;
    }

    @Override
    void onItemClick(int position) {
        // Shares the strip layout with FrameAdapter1; only the callback differs.
        stickerClick.onstickerclick(position);
    }
}
