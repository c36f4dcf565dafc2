/*
 * Base for every picture list. It inflates the subclass's layout for each item, decodes the path
 * at that position in onBindViewHolder, and wires a tap to the subclass's onItemClick. Subclasses
 * choose the layout and the callback, and may replace decode to read from another source.
 */
package ralvonix.villagephoto.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows one picture an item from a list of paths and reports a tap by the item's position. By
 * default a path is an asset path such as "portrait/f1.png".
 */
abstract class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.Holder> {
    final Context context;
    /**
     * Kept as passed, not copied; its size is the item count.
     */
    final ArrayList<String> paths;
    private final int layout;

    ImageListAdapter(Context context, ArrayList<String> paths, int layout) {
        this.context = context;
        this.paths = paths;
        this.layout = layout;
    }

    abstract void onItemClick(int position);

    Bitmap decode(String path) throws IOException {
        InputStream istr = context.getAssets().open(path);
        try {
            return BitmapFactory.decodeStream(istr);
        } finally {
            // The stream is closed even if decoding throws.
            istr.close();
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated layout's root must be an ImageView, because onBindViewHolder casts itemView
        // to one.
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Bitmap bitmap = null;
        try {
            bitmap = decode(paths.get(position));
        } catch (IOException e) {
            e.printStackTrace();
        }
        ((ImageView) holder.itemView).setImageBitmap(bitmap);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the item is tapped, not when it is bound, so it stays
                // right after items move.
                onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
