/*
 * Builds a sticker around a new ImageView and sets its picture.
 */
package ralvonix.villagephoto.DemoStickerTExt;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A sticker that shows a bitmap.
 */
public class StickerImageView extends DemoStickerView {

    public StickerImageView(Context context, OnTouchSticker onTouchSticker) {
        super(context, onTouchSticker, new ImageView(context));
    }

    /**
     * mainView is always the ImageView from the constructor, so the cast holds.
     */
    public void setImageBitmap(Bitmap bitmap) {
        ((ImageView) mainView).setImageBitmap(bitmap);
    }
}
