/*
 * Wraps any view in a frame with a border and two corner controls, and handles every gesture
 * itself. A drag on the body moves the sticker. A drag on the resize control scales and turns it
 * about its centre. A click on the delete control removes it from its parent. Body drags compare
 * raw screen coordinates with the previous event, while the resize control works from values
 * captured at its own down event.
 */
package ralvonix.villagephoto.DemoStickerTExt;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ralvonix.villagephoto.R;

/**
 * A sticker: its main view with a border, with a control that deletes it (top left) and one that
 * is dragged to resize and rotate it (bottom right). Dragging the sticker moves it. A touch first
 * tells OnTouchSticker, then shows this sticker's border and controls.
 */
public class DemoStickerView extends FrameLayout {

    /**
     * Called before this sticker shows its own controls, so anything the listener hides is shown
     * again here for this one sticker.
     */
    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    private final OnTouchSticker onTouchSticker;
    protected final View mainView;
    private final ImageView delete, scale;
    private float lastX, lastY, startSpan, startAngle, startScale, startRotation;

    public DemoStickerView(Context context, OnTouchSticker onTouchSticker, View mainView) {
        super(context);
        this.onTouchSticker = onTouchSticker;
        this.mainView = mainView;
        int control = getResources().getDimensionPixelSize(R.dimen.sticker_control);
        delete = new ImageView(context);
        delete.setImageResource(R.drawable.sticker_delete);
        scale = new ImageView(context);
        scale.setImageResource(R.drawable.sticker_scale);
        LayoutParams inside = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // An inset of half a control on each side puts the centre of each control on a corner of
        // the main view.
        inside.setMargins(control / 2, control / 2, control / 2, control / 2);
        addView(mainView, inside);
        mainView.setBackgroundResource(R.drawable.sticker_border);
        addView(delete, new LayoutParams(control, control, Gravity.TOP | Gravity.START));
        addView(scale, new LayoutParams(control, control, Gravity.BOTTOM | Gravity.END));
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(DemoStickerView.this);
            }
        });
        scale.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The centre of the sticker on screen: scaling and rotation keep it in place.
                int[] parent = new int[2];
                ((View) getParent()).getLocationOnScreen(parent);
                // The raw position minus the parent's screen origin gives parent coordinates.
                // Subtracting getX, which includes translation, and half the width then gives the
                // offset from the centre, the default pivot. Moving from 50 right of the centre to
                // 100 below it changes the span from 50 to 100 and the angle from 0 to 90, so the
                // scale doubles and the rotation gains 90.
                float dx = event.getRawX() - parent[0] - getX() - getWidth() / 2f;
                float dy = event.getRawY() - parent[1] - getY() - getHeight() / 2f;
                float span = (float) Math.hypot(dx, dy);
                float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    startSpan = span;
                    startAngle = angle;
                    startScale = getScaleX();
                    startRotation = getRotation();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && startSpan > 0) {
                    setScaleX(startScale * span / startSpan);
                    setScaleY(startScale * span / startSpan);
                    setRotation(startRotation + angle - startAngle);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onTouchSticker.onTouchedSticker();
            setControlItemsHidden(false);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Uses raw coordinates because the view moves under the finger: a down at 60,60 then a
            // move to 80,95 shifts the sticker by 20,35.
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        // Also recorded on down, so the first move measures from where the finger landed.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    /**
     * Hidden, the border and controls are neither shown nor drawn into a saved image.
     */
    public void setControlItemsHidden(boolean hidden) {
        // INVISIBLE keeps the controls' space, so hiding them doesn't resize or shift the sticker.
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        mainView.setBackgroundResource(hidden ? 0 : R.drawable.sticker_border);
        delete.setVisibility(visibility);
        scale.setVisibility(visibility);
    }
}
