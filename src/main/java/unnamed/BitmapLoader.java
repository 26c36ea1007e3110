/*
 * Decodes an image file into a downsampled Bitmap and turns it upright using its EXIF orientation.
 * loadScaledBitmap first reads only the image bounds, then gets a sample size from
 * calculateInSampleSize. It decodes the file at that size and finally rotates the result by the
 * angle that readExifRotation reports.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

public final class BitmapLoader {
    /**
     * Aims for about 156800 pixels. It takes the square root of pixels/156800 and rounds it up,
     * then raises it to a power of two when it is up to 8, or to a multiple of 8 above that. For
     * example, 1080x1920 gives sqrt(13.22)=3.64, so 4; 4000x3000 gives ceil(8.75)=9, which becomes
     * 16; any image of up to 156800 pixels gives 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options) {
        final double sqrt = Math.sqrt((double) options.outWidth * options.outHeight / 156800.0);
        int i = (int) Math.ceil(sqrt);
        if (i > 8) {
            i = (i + 7) / 8 * 8;
        } else {
            int j;
            for (j = 1; j < i; j <<= 1) {
            }
            i = j;
        }
        return i;
    }

    public static Bitmap loadScaledBitmap(final String path) {
        Bitmap bitmap = null;
        // A null path or a missing file returns null.
        if (path != null && new File(path).exists()) {
            final int exifRotation = readExifRotation(path);
            final Bitmap decoded;
            try {
                final BitmapFactory.Options opts = new BitmapFactory.Options();
                // This first decode fills only outWidth and outHeight and allocates no pixels, so
                // the sample size is known before the real decode.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, opts);
                opts.inSampleSize = calculateInSampleSize(opts);
                opts.inJustDecodeBounds = false;
                decoded = BitmapFactory.decodeFile(path, opts);
                if (decoded == null) {
                    return null;
                }
            } catch (Exception e) {
                // Any decode failure, including a null result, gives null instead of an exception.
                return null;
            }
            final Matrix matrix = new Matrix();
            matrix.postRotate(exifRotation);
            // Applies the EXIF rotation with filtering. At 90 or 270 degrees the result's width
            // and height are swapped.
            bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        }
        return bitmap;
    }

    private static int readExifRotation(final String filePath) {
        int degrees = 0;
        try {
            // Only the three plain rotations map to an angle. Normal, mirrored or transposed
            // orientations, and an unreadable EXIF block, give 0.
            switch (new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: {
                    degrees = 90;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_180: {
                    degrees = 180;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_270: {
                    degrees = 270;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degrees;
    }
}
