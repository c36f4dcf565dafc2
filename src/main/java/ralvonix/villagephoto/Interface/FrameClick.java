/*
 * Callback through which both frame adapters report a tapped frame.
 */
package ralvonix.villagephoto.Interface;

/**
 * Tap on a frame in a frame list; position indexes the list handed to the adapter.
 */
public interface FrameClick {
    void onimageclick(int position);
}
