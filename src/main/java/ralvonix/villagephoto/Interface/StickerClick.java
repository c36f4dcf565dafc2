/*
 * Callback through which StickerAdapter reports a tapped sticker.
 */
package ralvonix.villagephoto.Interface;

/**
 * Tap on a sticker in the sticker strip; position indexes the list handed to the adapter.
 */
public interface StickerClick {
    void onstickerclick(int position);
}
