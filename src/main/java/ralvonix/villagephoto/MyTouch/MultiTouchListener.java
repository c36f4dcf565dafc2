/*
 * Tracks one gesture at a time in parent coordinates. The first finger sets a reference point, and
 * a second finger captures the span, angle, scale and rotation. A move then either translates the
 * view by one finger's change or sets scale and rotation from the two-finger ratio and angle
 * difference.
 */
package ralvonix.villagephoto.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales and rotates it with two. Finger positions are
 * mapped through the view's own transform, so they stay in the parent's frame however the view is
 * moved, scaled or turned. The touch is always consumed.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY, startSpan, startAngle, startScale, startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float[] points = new float[event.getPointerCount() * 2];
        for (int i = 0; i < event.getPointerCount(); i++) {
            points[2 * i] = event.getX(i);
            points[2 * i + 1] = event.getY(i);
        }
        // getX is relative to the view, which moves under the finger; mapping the points through
        // the view's matrix cancels that, so a drag doesn't undo itself.
        view.getMatrix().mapPoints(points);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = points[0];
                lastY = points[1];
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(points);
                startAngle = angle(points);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down carries on moving the view from where it is.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                // Resetting the reference keeps the next one-finger move from jumping by the gap
                // between the two fingers.
                lastX = points[2 * stay];
                lastY = points[2 * stay + 1];
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // Computed from the values saved at the second finger's down, so errors don't
                    // build up: fingers 40 apart at 0 degrees moving to 80 apart at 90 degrees
                    // give twice the scale and 90 more degrees.
                    float scale = startScale * span(points) / startSpan;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.setRotation(startRotation + angle(points) - startAngle);
                } else {
                    view.setTranslationX(view.getTranslationX() + points[0] - lastX);
                    view.setTranslationY(view.getTranslationY() + points[1] - lastY);
                    lastX = points[0];
                    lastY = points[1];
                }
                break;
        }
        return true;
    }

    private static float span(float[] points) {
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    private static float angle(float[] points) {
        return (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
    }
}
