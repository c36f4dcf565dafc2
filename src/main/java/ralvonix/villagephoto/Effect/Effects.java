/*
 * Each public method sets one colour filter on an ImageView, built either from a raw 4 by 5 matrix
 * or through helpers for channel scaling, contrast with an offset, and saturation. setColorFilter
 * replaces any earlier filter, so effects never stack and each tap starts again from the
 * unfiltered photo.
 */
package ralvonix.villagephoto.Effect;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects of the edit screens. Each sets a colour filter on the ImageView, so a thumbnail
 * previews exactly what a tap applies to the photo, and the saved image, drawn from the view,
 * keeps it.
 */
public class Effects {

    public static void applyEffectNone(ImageView view) {
        // Leaves getColorFilter returning null, which is how the edit test recognises the
        // original.
        view.clearColorFilter();
    }

    /** Grey. */
    public static void applyEffect1(ImageView view) {
        // A saturation of 0 keeps only each pixel's brightness.
        saturation(view, 0f);
    }

    /** Sepia. */
    public static void applyEffect2(ImageView view) {
        apply(view, 0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Negative. */
    public static void applyEffect4(ImageView view) {
        // Each colour becomes 255 minus itself, so a red of 200 becomes 55.
        apply(view, -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0);
    }

    /** Warm. */
    public static void applyEffect5(ImageView view) {
        channels(view, 1.2f, 1f, 0.8f);
    }

    /** Cool. */
    public static void applyEffect6(ImageView view) {
        channels(view, 0.8f, 1f, 1.2f);
    }

    /** Faded. */
    public static void applyEffect7(ImageView view) {
        // Each channel is multiplied by 0.6 and then 50 is added: 200 becomes 170 and 0 becomes
        // 50, which narrows the range.
        contrast(view, 0.6f, 50);
    }

    /** High contrast. */
    public static void applyEffect9(ImageView view) {
        // Each channel is multiplied by 1.6 and then 60 is taken away: 200 gives 260, which is
        // held at 255, and 30 gives -12, which is held at 0.
        contrast(view, 1.6f, -60);
    }

    /** Vivid. */
    public static void applyEffect10(ImageView view) {
        saturation(view, 2f);
    }

    /** Bright. */
    public static void applyEffect11(ImageView view) {
        contrast(view, 1f, 60);
    }

    /** Dark. */
    public static void applyEffect12(ImageView view) {
        contrast(view, 1f, -60);
    }

    /** Red tint. */
    public static void applyEffect14(ImageView view) {
        channels(view, 1.3f, 0.8f, 0.8f);
    }

    /** Green tint. */
    public static void applyEffect15(ImageView view) {
        channels(view, 0.8f, 1.3f, 0.8f);
    }

    /** Blue tint. */
    public static void applyEffect16(ImageView view) {
        channels(view, 0.8f, 0.8f, 1.3f);
    }

    /** Red and blue swapped. */
    public static void applyEffect17(ImageView view) {
        // Red takes blue's value and blue takes red's, while green is kept.
        apply(view, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Black and white: grey at high contrast. */
    public static void applyEffect18(ImageView view) {
        // The three weights sum to 2, so a grey of 64 maps to 0 and a grey of 100 maps to 72.
        apply(view, 0.6f, 1.2f, 0.2f, 0, -128, 0.6f, 1.2f, 0.2f, 0, -128,
                0.6f, 1.2f, 0.2f, 0, -128, 0, 0, 0, 1, 0);
    }

    /** Purple. */
    public static void applyEffect19(ImageView view) {
        channels(view, 1.1f, 0.7f, 1.2f);
    }

    /** Vintage: sepia, faded. */
    public static void applyEffect20(ImageView view) {
        apply(view, 0.3f, 0.5f, 0.1f, 0, 60, 0.25f, 0.45f, 0.1f, 0, 50,
                0.2f, 0.35f, 0.1f, 0, 40, 0, 0, 0, 1, 0);
    }

    /** Night vision: brightness into green only. */
    public static void applyEffect21(ImageView view) {
        // The red and blue rows are all zero, so only green carries light.
        apply(view, 0, 0, 0, 0, 0, 0.4f, 0.8f, 0.2f, 0, 20, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Polaroid. */
    public static void applyEffect22(ImageView view) {
        apply(view, 1.438f, -0.062f, -0.062f, 0, 0, -0.122f, 1.378f, -0.122f, 0, 0,
                -0.016f, -0.016f, 1.483f, 0, 0, 0, 0, 0, 1, 0);
    }

    private static void saturation(ImageView view, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static void channels(ImageView view, float red, float green, float blue) {
        // The rows are red, green, blue and alpha, each with four multipliers and an offset in 0
        // to 255 units; the last row leaves alpha unchanged.
        apply(view, red, 0, 0, 0, 0, 0, green, 0, 0, 0, 0, 0, blue, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Scales red, green and blue by c, then adds b. */
    private static void contrast(ImageView view, float c, float b) {
        // With c at 1 and b at 60, a channel of 100 becomes 160.
        apply(view, c, 0, 0, 0, b, 0, c, 0, 0, b, 0, 0, c, 0, b, 0, 0, 0, 1, 0);
    }

    private static void apply(ImageView view, float... matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
