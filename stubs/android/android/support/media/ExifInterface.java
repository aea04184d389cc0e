/*
 * Stand-in for com.android.support:exifinterface, which Picasso 2.71828 calls and no registry
 * here serves: it hands on to androidx.exifinterface's ExifInterface.
 */
package android.support.media;

import java.io.IOException;
import java.io.InputStream;

public class ExifInterface extends androidx.exifinterface.media.ExifInterface {

    public ExifInterface(InputStream inputStream) throws IOException {
        super(inputStream);
    }
}
