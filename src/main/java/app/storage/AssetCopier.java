/*
 * Copies files from the app's bundled assets into its private imageDir directory, walking asset
 * folders recursively. copyAssetDir lists a path with the AssetManager and recurses into each
 * child. A path with no children is handed to copyAsset, which writes it once under imageDir and
 * skips it if the target file already exists. Errors in both methods are swallowed, so callers get
 * no result.
 */
package app.storage;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopier {
    public final Context context;

    public AssetCopier(Context context) {
        this.context = context;
    }

    public final void copyAsset(String filename) {
        try {
            // Strips every "imageDir/" from the asset path, so "imageDir/a.png" is stored as
            // "a.png" directly inside the private directory.
            final String replace = filename.replaceAll("imageDir/", "");
            ContextWrapper cw = new ContextWrapper(context);
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File file = new File(directory, replace);

            // Files already on disk are left as they are, so each asset is copied at most once
            // unless its file is deleted.
            if (!file.exists()){
                InputStream in = null;
                OutputStream out = null;
                String newFileName = null;
                try {

                    in = context.getAssets().open(filename);
                    newFileName = file.getAbsolutePath();
                    out = new FileOutputStream(newFileName);


                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    in.close();
                    out.flush();
                    out.close();
                }
                catch (Exception localException) {
                    // A copy that throws partway deletes its target, so the exists check above
                    // does not take a half-written file as finished on a later run.
                    file.delete();
                } }
        }
        catch (Exception localException3) { }
    }

    public void copyAssetDir(String path) {
        AssetManager assetManager = context.getAssets();
        try {
            String[] files = assetManager.list(path);
            // AssetManager.list gives an empty array for a plain file, so zero entries means "copy
            // this path". For example, copyAssetDir("imageDir") recurses to "imageDir/a.png",
            // which lists nothing and is copied to a.png.
            if (files.length == 0) {
                copyAsset(path);
            } else {
                for (int i = 0; i < files.length; i++) {
                    copyAssetDir(path + "/" + files[i]);
                }
            }
        } catch (IOException e) {
        }
    }

}
