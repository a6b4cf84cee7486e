/*
 * Builds Picasso targets that write each loaded bitmap as a full-quality PNG into a named
 * app-private directory. A target joins the static set when it is created and leaves it in either
 * the loaded or the failed callback, so it stays reachable until Picasso reports back.
 */
package app.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Picasso targets that save a downloaded image into an app-private directory.
 */
public class DownloadPaths {

    /**
     * Picasso holds targets weakly, so pending ones are kept here until they finish.
     */
    private static final Set<Target> pending = new HashSet<>();

    public static Target getTarget(final Context context, final String dirName, final String fileName) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                pending.remove(this);
                // getDir returns the directory and creates it if needed; an existing file with the
                // same name is overwritten.
                File file = new File(context.getDir(dirName, Context.MODE_PRIVATE), fileName);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    // Removes a partly written file, so no truncated image is left under that
                    // name.
                    file.delete();
                }
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                pending.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        pending.add(target);
        return target;
    }
}
