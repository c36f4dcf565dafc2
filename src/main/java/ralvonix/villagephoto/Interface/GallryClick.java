/*
 * Callback through which Galleryadapter reports a tapped saved image.
 */
package ralvonix.villagephoto.Interface;

/**
 * Tap on a saved image in My Creations; position indexes the list handed to the adapter.
 */
public interface GallryClick {
    void onalbumclick(int position);
}
