/*
 * Receives a data URL from page script through its JavascriptInterface method. It decodes the
 * base64 body, writes it as a new file in public Downloads, then toasts the file name on the UI
 * thread.
 */
package app.web.support;

import android.os.Environment;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import pelverex.com.webapp.WebActivity;

// The page's "Android" object: the blob download script hands it the file as a data URL.
public class JavascriptBridge {

    private final WebActivity activity;

    public JavascriptBridge(WebActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void getBase64FromBlobData(String dataUrl) throws IOException {
        // Expects the form data:<mime>;base64,<body>. The MIME type is the text between the first
        // ':' and the first ';', so data:application/pdf;base64,... gives application/pdf.
        int comma = dataUrl.indexOf(',');
        String mimeType = dataUrl.substring(dataUrl.indexOf(':') + 1, dataUrl.indexOf(';'));
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        // The millisecond timestamp keeps names apart between saves, as in download_<millis>.pdf;
        // a MIME type with no known extension gets .bin.
        final File file = new File(dir, "download_" + System.currentTimeMillis() + "." + (extension != null ? extension : "bin"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(dataUrl.substring(comma + 1), Base64.DEFAULT));
        }
        // JavascriptInterface calls arrive on a WebView thread that is not the UI thread, so the
        // toast is posted to the UI thread.
        activity.runOnUiThread(() -> Toast.makeText(activity, "Saved to Downloads/" + file.getName(), Toast.LENGTH_SHORT).show());
    }
}
