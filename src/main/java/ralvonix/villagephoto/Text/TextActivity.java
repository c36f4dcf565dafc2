/*
 * Turns typed text into a bitmap sized to fit it and hands it back through a static field, since
 * the OK result carries no data.
 */
package ralvonix.villagephoto.Text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ralvonix.villagephoto.R;

/**
 * The user types a text; Done draws it into finalBitmapText and returns to the edit screen, which
 * adds it as a sticker.
 */
public class TextActivity extends AppCompatActivity {
    public static Bitmap finalBitmapText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        final EditText input = findViewById(R.id.text_input);
        findViewById(R.id.text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                // Checked after trimming, so blank input also only shows the toast and keeps the
                // screen open; empty text would measure 0 wide, too narrow for a bitmap.
                if (text.isEmpty()) {
                    Toast.makeText(TextActivity.this, R.string.type_text, Toast.LENGTH_SHORT).show();
                    return;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.BLACK);
                paint.setTextSize(getResources().getDimension(R.dimen.sticker_text));
                Paint.FontMetrics metrics = paint.getFontMetrics();
                finalBitmapText = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                        (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
                // ascent is negative, so drawing the baseline at -ascent puts the top of the
                // tallest glyph at 0: an ascent of -30 and a descent of 8 give a height of 38 and
                // a baseline at 30.
                new Canvas(finalBitmapText).drawText(text, 0, -metrics.ascent, paint);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
