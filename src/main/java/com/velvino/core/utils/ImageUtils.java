/*
 * Keeps a Short_News folder under the disk cache directory from FileUtils. createImageFile wipes
 * and recreates that folder and returns a timestamp-named File, which saveImage then writes a
 * bitmap into, so each new file discards images saved there earlier. Glide helpers load URLs into
 * ImageViews with a placeholder and caching of the final resource; one of them also fits, blurs
 * and rounds the top corners using a radius converted by dpToPx. CircleTransform is a Glide bitmap
 * transformation that crops a bitmap's centred square into a circle.
 */
package com.velvino.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.velvino.core.R;
import com.velvino.core.utils.transformaation.BlurTransformation;
import com.velvino.core.utils.transformaation.RoundedCornersTransformation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class ImageUtils {

    private static final String TAG = "ImageUtil";
    /**
     * Subfolder name passed to FileUtils.getDiskCacheDir. The create, reset and delete helpers all
     * pass it, so they act on the same folder.
     */
    private static String SHORT_NEWS_DIRECTORY = "/Short_News";

    /**
     * Creates the Short_News cache directory.
     *
     * @param context is the application's context
     */
    public static File createShortNewsDirectory(Context context) {
        File mediaStorageDir = new File(FileUtils.getDiskCacheDir(context, SHORT_NEWS_DIRECTORY).getAbsolutePath());
        // mkdirs returns false when the folder already exists or cannot be made. The File is
        // returned either way, so callers such as createImageFile check exists() themselves.
        mediaStorageDir.mkdirs();
        LogUtils.LOGD(TAG, "directory created");
        return mediaStorageDir;
    }

    public static File resetShortNewsDirectory(Context context) {
        File shortNewsDirectory;
        File mediaStorageDir = FileUtils.getDiskCacheDir(context, SHORT_NEWS_DIRECTORY);

        // Both paths end with a freshly created folder; when one already existed, its files are
        // removed first.
        if (!mediaStorageDir.exists()) {
            shortNewsDirectory = createShortNewsDirectory(context);
        } else {
            LogUtils.LOGD(TAG, "dleting and recreating directory");
            // if there is directory, delete and recreate it
            deleteDirectory(context);
            shortNewsDirectory = createShortNewsDirectory(context);
        }
        return shortNewsDirectory;
    }

    /**
     * Method that generates an image name baed on the current system time.
     *
     * @param context is the application's context
     * @return an String image name based on the current system time
     */
    public static String generateImageFileName(Context context) {
        // Yields names such as "/Highlights123456.jpeg". The leading slash is harmless, because
        // File(parent, child) joins the two parts with a single separator.
        String imageName = "/Highlights" + System.currentTimeMillis() + ".jpeg";
        return imageName;
    }

    /**
     * Method that deletes the Short_News directory together with the files in it.
     *
     * @param context is the application's context
     */
    public static void deleteDirectory(Context context) {
        // name of the directory
        File dir = FileUtils.getDiskCacheDir(context, SHORT_NEWS_DIRECTORY);
        // make sure directory exists
        if (dir.exists() && dir.isDirectory()) {
            // Deletes only the direct children. File.delete removes a directory only when it is
            // empty, so the final delete succeeds only if every child was removed.
            for (File child : dir.listFiles()) {
                new File(dir, child.getName()).delete();
                LogUtils.LOGD(TAG, "directory deleted");
            }
            dir.delete();
        }
    }

    /**
     * Creates a media file in a freshly recreated Short_News directory.
     *
     * @return the file, or null if the directory is unavailable
     */
    public static File createImageFile(Context context) throws IOException {
        String jpegName = generateImageFileName(context);
        // The reset wipes every file saved earlier. The returned File is only a path; nothing
        // exists on disk until saveImage writes to it.
        File shortNewsDirectory = resetShortNewsDirectory(context);

        if (shortNewsDirectory != null && shortNewsDirectory.exists() && shortNewsDirectory.isDirectory()) {
            File file = new File(shortNewsDirectory.getAbsolutePath(), jpegName);
            return file;
        }
        return null;
    }

    public static void loadImageIntoView(Context context, String url, ImageView imageView) {

        // Glide loads asynchronously and shows the placeholder until the image arrives.
        // DiskCacheStrategy.RESOURCE caches the decoded, transformed result rather than the
        // downloaded original.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_place_holder))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .listener(new RequestListener<Drawable>() {
                    @Override public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("TAG", "Error loading image" + e.getCauses());
                        Log.e("TAG", "onLoadFailed() called with: e = [" + e + "], model = [" + model + "], target = [" + target + "], isFirstResource = [" + isFirstResource + "]");
                        // Returning false lets Glide continue its normal failure handling; the
                        // listener only logs.
                        return false;
                    }
                    @Override public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide set the drawable on the target itself.
                        return false;
                    }
                }).into(new DrawableImageViewTarget(imageView));
    }

    public static void loadTopRoundImageIntoView(Context context, String url, ImageView imageView, float radius) {
        // Convert dp to pixels
        int radiusPx = dpToPx(context, radius);

        // Create a MultiTransformation to apply FitCenter, blur and top rounded corners
        MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(
                new FitCenter(),
                new MultiTransformation<>(
                        new BlurTransformation(radiusPx),
                        new RoundedCornersTransformation(radiusPx, 0, RoundedCornersTransformation.CornerType.TOP)
                )
        );

        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(multiTransformation))
                .apply(new RequestOptions()
                        .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_place_holder))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .listener(new RequestListener<Drawable>() {
                    @Override public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("TAG", "Error loading image" + e.getCauses());
                        Log.e("TAG", "onLoadFailed() called with: e = [" + e + "], model = [" + model + "], target = [" + target + "], isFirstResource = [" + isFirstResource + "]");
                        return false;
                    }
                    @Override public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(new DrawableImageViewTarget(imageView));
    }
    // Helper method to convert dp to pixels
    public static int dpToPx(Context context, float dp) {
        // applyDimension multiplies dp by the display density, and the cast truncates the result:
        // 3 dp at density 2.625 is 7.875, which becomes 7 px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

    public static void saveImage(Bitmap imageToSave, File pictureFile) {

        // Matches the null that createImageFile returns when the folder is unavailable.
        if (pictureFile == null) {
            LogUtils.LOGD(TAG, "Error creating media file, check storage permissions: ");
            return;
        }

        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // PNG is lossless, so Bitmap.compress ignores the quality value of 90.
            imageToSave.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            LogUtils.LOGD(TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            LogUtils.LOGD(TAG, "Error accessing file: " + e.getMessage());
        }
    }

    /**
     * Crops the centred square of the source and draws it as a circle, through the
     * BitmapTransformation hooks Glide calls.
     */
    public static class CircleTransform extends BitmapTransformation {

        public CircleTransform(Context context) {
            super();
        }

        @Override public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        }

        @Override
        public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The output size comes from the source, not from outWidth and outHeight: a 300x200
            // source gives a 200x200 circle.
            return circleCrop(pool, toTransform);
        }

        public static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // For a 300x200 source, size is 200, x is (300-200)/2 = 50 and y is 0, which picks the
            // centred 200x200 square.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // A bitmap of the right size is reused from Glide's pool when one is available; a new
            // one is allocated when the pool returns null.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP edges keep the shader from tiling. The square is drawn at the origin, so it
            // lines up exactly with the result bitmap.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // draw the centred square as a circle onto the result
            float r = size / 2f;
            // Draws a circle of radius size/2 centred in the square, with anti-aliasing smoothing
            // the edge. On a freshly created bitmap the corners outside the circle stay
            // transparent.
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        public String getId() {
            return getClass().getName();
        }
    }
}
