/*
 * Hands the file to the shared Picasso instance, which decodes it and shows it in the given view
 * asynchronously.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows a stored image file in a view.
 */
public class ImageLoader {

    public static void load(Context context, File file, ImageView imageView) {
        Picasso.get().load(file).into(imageView);
    }
}
