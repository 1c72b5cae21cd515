/*
 * Robolectric tests of files moving between page and device: the download dialog's two buttons,
 * blob downloads through the JavaScript bridge, and the file chooser returning picked files, a
 * camera photo or null. askToDownload and chooseFiles drive the WebView's DownloadListener and
 * WebChromeClient as the page would. The tests read the outcome from the DownloadManager shadow,
 * the file system or the callback.
 */
package pelverex.com.webapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelverex.com.webapp.WebActivityTest.PORTAL;
import static pelverex.com.webapp.WebActivityTest.answer;
import static pelverex.com.webapp.WebActivityTest.loaded;
import static pelverex.com.webapp.WebActivityTest.start;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.web.support.JavascriptBridge;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    /**
     * A link under PORTAL, so cookies set for it are the ones the request copies.
     */
    static final String FILE = PORTAL + "files/report.pdf";

    static AlertDialog askToDownload(WebActivity activity) {
        // The file name comes from the Content-Disposition argument, report.pdf here, as the
        // dialog text checked below shows.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(FILE, "TestAgent", "attachment; filename=report.pdf", "application/pdf", 10);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static ShadowDownloadManager downloads(WebActivity activity) {
        return shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void yesEnqueuesTheFileWithCookiesAndUserAgentIntoDownloads() {
        WebActivity activity = start();
        // Set before Yes is pressed, since the cookie is read at that click.
        CookieManager.getInstance().setCookie(FILE, "session=abc");
        AlertDialog dialog = askToDownload(activity);
        // The question is built from the parsed file name.
        assertEquals("You want download report.pdf?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        answer(AlertDialog.BUTTON_POSITIVE);
        DownloadManager.Request request = downloads(activity).getRequest(0);
        List<Pair<String, String>> headers = shadowOf(request).getRequestHeaders();
        // Header names are pinned exactly: lowercase cookie, and User-Agent.
        assertTrue(headers.contains(Pair.create("cookie", "session=abc")));
        assertTrue(headers.contains(Pair.create("User-Agent", "TestAgent")));
        assertEquals(FILE, shadowOf(request).getUri().toString());
        // Only the end of the path is checked, since Robolectric sets up the external storage
        // root.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/" + Environment.DIRECTORY_DOWNLOADS + "/report.pdf"));
    }

    @Test
    public void noDownloadsNothing() {
        WebActivity activity = start();
        AlertDialog dialog = askToDownload(activity);
        // No closes the dialog and enqueues nothing.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertEquals(0, downloads(activity).getRequestCount());
    }

    @Test
    public void blobLinkRunsThePageScriptWhoseDataTheBridgeWritesIntoDownloads() throws Exception {
        WebActivity activity = start();
        // A blob: URL lives only inside the page, so the activity loads a javascript: URL that
        // reads the blob there.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("blob:" + PORTAL + "1234", "TestAgent", "", "application/pdf", 10);
        assertTrue(loaded(activity.webView).startsWith("javascript:"));
        // The script must call the bridge by the name Android, the same name the interface is
        // registered under below.
        assertTrue(loaded(activity.webView).contains("Android.getBase64FromBlobData(base64data)"));
        JavascriptBridge bridge = (JavascriptBridge) shadowOf(activity.webView).getJavascriptInterface("Android");
        // Scripts don't run under Robolectric, so the test makes the call the script would, with a
        // PDF header encoded as base64.
        bridge.getBase64FromBlobData("data:application/pdf;base64," + Base64.encodeToString("%PDF-1.4".getBytes(), Base64.NO_WRAP));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        // The Downloads directory starts empty in each test, so exactly one file means the bridge
        // wrote exactly one.
        assertEquals(1, saved.length);
        assertEquals("%PDF-1.4", new String(Files.readAllBytes(saved[0].toPath())));
    }

    /**
     * Opens the chooser, answers it with resultCode and result, and returns what the page's
     * callback got, checking that the callback ran exactly once.
     */
    static List<Uri[]> chooseFiles(WebActivity activity, int resultCode, Intent result) {
        List<Uri[]> received = new ArrayList<>();
        ValueCallback<Uri[]> callback = received::add;
        // Null params are passed, so the activity must not need the page's accept types; true
        // tells the WebView the chooser is handled.
        assertTrue(shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, callback, null));
        // The chooser wraps a GET_CONTENT intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent content = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        // receiveResult delivers to onActivityResult as if the chooser had returned.
        shadowOf(activity).receiveResult(chooser, resultCode, result);
        assertEquals(1, received.size());
        return received;
    }

    @Test
    public void pickedFileGoesBackToThePage() {
        Uri file = Uri.parse("content://docs/1");
        assertArrayEquals(new Uri[]{file}, chooseFiles(start(), Activity.RESULT_OK, new Intent().setData(file)).get(0));
    }

    @Test
    public void severalPickedFilesGoBackToThePage() {
        Uri first = Uri.parse("content://docs/1"), second = Uri.parse("content://docs/2");
        // Several files come back as ClipData items and are returned in item order.
        ClipData clip = ClipData.newRawUri("files", first);
        clip.addItem(new ClipData.Item(second));
        Intent result = new Intent();
        result.setClipData(clip);
        assertArrayEquals(new Uri[]{first, second}, chooseFiles(start(), Activity.RESULT_OK, result).get(0));
    }

    @Test
    public void cameraPhotoGoesBackToThePage() {
        WebActivity activity = start();
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // A fake camera app that answers IMAGE_CAPTURE makes the activity offer a photo.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, filter);
        // The Pictures directory must exist for the activity to create the photo file there.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        // OK with null data means the camera wrote to the prepared file, whose file: URI is
        // returned.
        Uri[] photo = chooseFiles(activity, Activity.RESULT_OK, null).get(0);
        assertEquals(1, photo.length);
        assertTrue(photo[0].toString().startsWith("file:" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)));
    }

    @Test
    public void cancelledChooserSendsNull() {
        // Cancel still calls the callback, with null, so the page is not left waiting.
        assertNull(chooseFiles(start(), Activity.RESULT_CANCELED, null).get(0));
    }
}
