/*
 * Hosts a student dashboard website in a WebView, surrounded by a toolbar, a drawer, bottom
 * navigation, swipe refresh, ads and an error screen. onCreate builds every portal URL from string
 * resources, binds the views and feature flags, asks for permissions, configures the WebView and
 * loads the start page. From then on, three inner handlers drive the page: WebViewHandler routes
 * URLs and shows the error layout, WebChromeHandler runs popups, progress bars, full-screen views,
 * permission prompts and file picking, and DownloadHandler handles downloads. The handlers share
 * state with the menu, back and result methods through the "proshow" preference, popupWebView and
 * filePathCallback.
 */
package pelverex.com.webapp;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.web.support.BottomNavListener;
import app.web.support.DrawerItemListener;
import app.web.support.DownloadCancelListener;
import app.web.support.DownloadConfirmListener;
import app.web.support.ErrorRetryListener;
import app.web.support.InterstitialListener;
import app.web.support.JavascriptBridge;
import app.web.support.LocationFailureListener;
import app.web.support.NetworkUtils;
import app.web.support.SwipeRefreshListener;

import schoolspk.com.faisalabadcadet.R;

/**
 * Deprecation warnings are silenced for the whole class because it uses ProgressDialog,
 * PreferenceManager, the four-argument onReceivedError, setSystemUiVisibility and the
 * GoogleApiClient settings API.
 */
@SuppressWarnings("deprecation")
public class WebActivity extends AppCompatActivity implements ObservableScrollViewCallbacks {

    /**
     * A new instance is registered on the main WebView and on each popup WebView. It sends each
     * download down one of two paths, chosen by the URL scheme.
     */
    public class DownloadHandler implements DownloadListener {

        @Override
        public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimeType, long contentLength) {
            // A blob: URL names data held in the page's own memory, so only script running in that
            // page can read it.
            if (url.startsWith("blob:")) {
                Toast.makeText(getApplicationContext(), "Downloading blob file to Downloads folder", Toast.LENGTH_SHORT).show();
                // The script fetches the blob with XHR and turns it into a base64 data URL with
                // FileReader. It then passes that string to Android.getBase64FromBlobData, the
                // bridge registered under the name "Android" in onCreate.
                String jsScript = url.startsWith("blob") ? "javascript: var xhr = new XMLHttpRequest();" + "xhr.open('GET', '" + url + "', true);" + "xhr.setRequestHeader('Content-type','application/pdf');" + "xhr.responseType = 'blob';" + "xhr.onload = function(e) {" + "    if (this.status == 200) {" + "        var blobPdf = this.response;" + "        var reader = new FileReader();" + "        reader.readAsDataURL(blobPdf);" + "        reader.onloadend = function() {" + "            base64data = reader.result;" + "            Android.getBase64FromBlobData(base64data);" + "        }" + "    }" + "};" + "xhr.send();" : "javascript: console.log('It is not a Blob URL');";
                // Loading a "javascript:" URL runs the script in the main webView's current page,
                // even when the download started in the popup.
                webView.loadUrl(jsScript);
            } else {
                // guessFileName builds a name from the Content-Disposition header, the URL path
                // and the MIME type. For example, a URL ending in report.pdf with no disposition
                // header gives report.pdf.
                String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
                // This reassigns the shared preferences field to the activity-private preferences.
                // The guessed name is stored under "downloadedfilename" before the dialog appears.
                preferences = getPreferences(MODE_PRIVATE);
                final SharedPreferences.Editor edit = preferences.edit();
                edit.putString("downloadedfilename", fileName).apply();
                final AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
                builder.setTitle("File Download");
                builder.setMessage("You want download " + fileName + "?");
                // The actual download and the cancel handling happen in these listeners, which
                // receive the URL, the file name and the page's user agent.
                builder.setPositiveButton("yes", new DownloadConfirmListener(WebActivity.this, url, fileName, userAgent));
                builder.setNegativeButton("No", new DownloadCancelListener(WebActivity.this, fileName));
                builder.create().show();
            }
        }
    }

    /**
     * All state this handler touches lives on the activity. The main and popup WebViews therefore
     * share customView, filePathCallback and the progress bars.
     */
    public class WebChromeHandler extends WebChromeClient {

        @Override
        public void onCloseWindow(final WebView webView) {
            Log.v("TEST", "onCloseWindow");
            // The page asked to close its window, and the popup is always the one closed,
            // whichever WebView raised the call.
            ClosePopupWindow(popupWebView);
        }

        @Override
        public boolean onCreateWindow(final WebView webView, final boolean isDialog, final boolean isUserGesture, final Message message) {
            // The engine calls this for window.open and for target=_blank links, because onCreate
            // enables multiple windows and lets JavaScript open windows.
            Log.e("", "onCreateWindow called");
            WebActivity.this.preferences = getPreferences(MODE_PRIVATE);

            // Writing "show" makes onProgressChanged drive windowProgressBar; ClosePopupWindow
            // writes "noshow" back.
            WebActivity.this.preferences.edit().putString("proshow", "show").apply();

            windowContainer.setVisibility(View.VISIBLE);
            // Each request creates a fresh WebView and overwrites the previous popupWebView
            // reference.
            popupWebView = new WebView(appContext);
            CookieManager.getInstance().setAcceptCookie(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(popupWebView, true);
            }
            popupWebView.getSettings().setJavaScriptEnabled(true);
            // replace removes every "wv" substring from the default user agent, matching what
            // onCreate does for the main WebView.
            popupWebView.getSettings().setUserAgentString(popupWebView.getSettings().getUserAgentString().replace("wv", ""));
            popupWebView.getSettings().setDatabaseEnabled(true);
            popupWebView.getSettings().setDomStorageEnabled(true);
            popupWebView.setVerticalScrollBarEnabled(false);
            popupWebView.getSettings().setAllowContentAccess(true);
            popupWebView.getSettings().setAllowFileAccess(true);
            popupWebView.getSettings().setAllowFileAccessFromFileURLs(true);
            popupWebView.setHorizontalScrollBarEnabled(false);
            popupWebView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // The popup gets its own instances of all three handlers. Its links, errors, nested
            // popups and downloads therefore follow the same rules as the main view.
            popupWebView.setWebViewClient(new WebViewHandler());
            popupWebView.setWebChromeClient(new WebChromeHandler());
            popupWebView.setDownloadListener(new DownloadHandler());
            // webContainer holds only the popup, which is why ClosePopupWindow can empty it with
            // removeAllViews.
            webContainer.addView(popupWebView);
            ((WebView.WebViewTransport) message.obj).setWebView(popupWebView);
            message.sendToTarget();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // The user's answer goes to the callback with retain set to false, so the same origin
            // is asked again on its next request.
            new AlertDialog.Builder(WebActivity.this).setMessage(origin + " wants to use your location")
                    .setPositiveButton("Allow", (dialog, which) -> callback.invoke(origin, true, false))
                    .setNegativeButton("Deny", (dialog, which) -> callback.invoke(origin, false, false)).show();
            // Without waiting for the dialog, this builds a location settings check that asks for
            // high accuracy, a 10000 ms interval and a 5000 ms fastest interval.
            // LocationFailureListener receives the result.
            final WebActivity activity = WebActivity.this;
            final GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity.appContext);
            builder.addApi(LocationServices.API);
            final GoogleApiClient client = builder.build();
            client.connect();
            final LocationRequest locationRequest = new LocationRequest();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(10000L);
            locationRequest.setFastestInterval(5000L);
            final ArrayList<LocationRequest> list = new ArrayList<>();
            list.add(locationRequest);
            final LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(list).setAlwaysShow(true).build();
            LocationServices.SettingsApi.checkLocationSettings(client, locationSettingsRequest).setResultCallback(new LocationFailureListener(activity));
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) WebActivity.this.getWindow().getDecorView()).removeView(WebActivity.this.customView);
            WebActivity.this.customView = null;
            WebActivity.this.getWindow().getDecorView().setSystemUiVisibility(WebActivity.this.savedSystemUiVisibility);
            WebActivity.this.setRequestedOrientation(WebActivity.this.savedOrientation);
            WebActivity.this.customViewCallback.onCustomViewHidden();
            WebActivity.this.customViewCallback = null;
        }

        @Override
        public void onPermissionRequest(final PermissionRequest permissionRequest) {
            // PermissionRequest exists only from API 21, so older devices get no prompt. Allow
            // grants every resource the page asked for, for example camera and microphone
            // together.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                new AlertDialog.Builder(WebActivity.this).setMessage(permissionRequest.getOrigin() + " wants to use your camera or microphone")
                        .setPositiveButton("Allow", (dialog, which) -> permissionRequest.grant(permissionRequest.getResources()))
                        .setNegativeButton("Deny", (dialog, which) -> permissionRequest.deny()).show();
            }
        }

        @Override
        public void onProgressChanged(final WebView webView, final int progress) {
            super.onProgressChanged(webView, progress);
            // Progress runs from 0 to 100.
            WebActivity.this.progressBar.setProgress(progress);
            // "proshow" is read from whatever preferences object the field holds at that moment.
            // After a popup or a download, that is the activity-private file.
            final boolean popupShown = WebActivity.this.preferences.getString("proshow", "").equals("show");
            // Example: at progress 42 the enabled bars are shown, and at 100 they are hidden. Each
            // bar is only touched if its show flag is true.
            if (progress == 100) {
                if (popupShown) {
                    windowProgressBar.setVisibility(View.GONE);
                }
                try {
                    if (WebActivity.this.showHorizontalProgress) {
                        WebActivity.this.progressBar.setVisibility(View.GONE);
                    }
                    if (WebActivity.this.showSimpleProgress) {
                        WebActivity.this.simpleProgressBar.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (popupShown) {
                    windowProgressBar.setVisibility(View.VISIBLE);
                }
                try {
                    if (WebActivity.this.showHorizontalProgress) {
                        WebActivity.this.progressBar.setVisibility(View.VISIBLE);
                    }
                    if (WebActivity.this.showSimpleProgress) {
                        WebActivity.this.simpleProgressBar.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void onRequestFocus(final WebView webView) {
            Log.v("TEST", "onRequestFocus");
            super.onRequestFocus(webView);
        }

        @Override
        public void onShowCustomView(final View view, final CustomViewCallback customViewCallback) {
            // A second call while a view is already showing hides the current view and ignores the
            // new one, whose callback is never stored.
            if (WebActivity.this.customView != null) {
                this.onHideCustomView();
                return;
            }
            WebActivity.this.customView = view;
            // UI flags and orientation are saved before anything changes, so that onHideCustomView
            // can put them back exactly.
            WebActivity.this.savedSystemUiVisibility = WebActivity.this.getWindow().getDecorView().getSystemUiVisibility();
            WebActivity.this.savedOrientation = WebActivity.this.getRequestedOrientation();
            WebActivity.this.customViewCallback = customViewCallback;
            ((FrameLayout) WebActivity.this.getWindow().getDecorView()).addView(WebActivity.this.customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebActivity.this.getWindow().getDecorView().setSystemUiVisibility(3846);
            }
            // UNSPECIFIED lets the system pick the orientation, so a video can rotate to
            // landscape. The value saved above is restored on hide.
            WebActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        @Override
        public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> valueCallback, final FileChooserParams fileChooserParams) {
            // Only one chooser is pending at a time. An earlier pending request is completed with
            // null so that page's file input finishes before the new callback replaces it.
            if (WebActivity.this.filePathCallback != null) {
                WebActivity.this.filePathCallback.onReceiveValue(null);
            }
            WebActivity.this.filePathCallback = valueCallback;
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            File createImageFile = null;
            // The camera is offered only if no camera app exists or its picture file could be created.
            cameraSetup:
            {
                if (intent.resolveActivity(WebActivity.this.getPackageManager()) == null) {
                    break cameraSetup;
                }
                try {
                    // The picture file goes in the public Pictures directory. Its "file:" path is
                    // kept in cameraImagePath so onActivityResult can use it when the camera
                    // returns no data.
                    createImageFile = createImageFile(WebActivity.this);
                    intent.putExtra("PhotoPath", WebActivity.this.cameraImagePath);
                    if (createImageFile != null) {
                        WebActivity.this.cameraImagePath = "file:" + createImageFile.getAbsolutePath();
                        // The "output" extra tells the camera app where to write the full-size
                        // picture.
                        intent.putExtra("output", Uri.fromFile(createImageFile));
                        break cameraSetup;
                    }
                } catch (IOException ex) {
                    Log.e(WebActivity.TAG, "Image file creation failed", ex);
                }
                // This point is reached when file creation threw or returned null. Dropping the
                // intent leaves only the content pickers in the chooser.
                intent = null;
            }
            final Intent contentIntent = new Intent("android.intent.action.GET_CONTENT");
            contentIntent.addCategory("android.intent.category.OPENABLE");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                contentIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            }
            contentIntent.setType("*/*");
            Intent[] initialIntents;
            if (intent != null) {
                initialIntents = new Intent[]{intent};
            } else {
                // An empty array keeps the INITIAL_INTENTS extra present but adds no camera entry.
                initialIntents = new Intent[0];
            }
            final Intent chooserIntent = new Intent("android.intent.action.CHOOSER");
            chooserIntent.putExtra("android.intent.extra.INTENT", contentIntent);
            chooserIntent.putExtra("android.intent.extra.TITLE", "Image Chooser");
            chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", initialIntents);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                chooserIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            }
            // Request code 1 is the value onActivityResult checks before it builds the file list.
            WebActivity.this.startActivityForResult(chooserIntent, 1);
            return true;
        }
    }

    /**
     * Shared by the main and popup WebViews; it decides which URLs stay in the WebView and what an
     * error looks like.
     */
    public class WebViewHandler extends WebViewClient {

        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // The pattern has no regex metacharacters, so it matches only that exact description.
            // Any other error, such as a failed host lookup, replaces the page with the error
            // layout.
            if (!description.matches("net::ERR_FAILED")) {
                try {
                    // There may be no popup at this point, so any exception from closing it is
                    // caught and printed.
                    ClosePopupWindow(popupWebView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Loading about:blank clears the failed page from the main view. The retry
                // listener is bound to the original failing URL, not the blank one.
                WebActivity.this.webView.loadUrl("about:blank");
                errorLayout.setVisibility(View.VISIBLE);
                errorInfoText.setText(description);
                reloadButton.setOnClickListener(new ErrorRetryListener(WebActivity.this, failingUrl));
            }
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false keeps http and https pages inside the WebView.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            if (url.contains("add your custom uri here")) {
                Intent launchIntentForPackage = getApplicationContext().getPackageManager().getLaunchIntentForPackage("package name of app that u want open");
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntentForPackage);
            }
            if (url.startsWith("intent://")) {
                try {
                    Context context = view.getContext();
                    Intent parseUri = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    parseUri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.stopLoading();
                    parseUri.addCategory("android.intent.category.BROWSABLE");
                    parseUri.setComponent(null);
                    parseUri.setSelector(null);
                    if (context.getPackageManager().resolveActivity(parseUri, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        context.startActivity(parseUri);
                    } else {
                        // If no app resolves, browser_fallback_url is loaded in the view and also
                        // opened in an external viewer. true is returned either way.
                        String stringExtra = parseUri.getStringExtra("browser_fallback_url");
                        if (stringExtra != null) {
                            view.loadUrl(stringExtra);
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringExtra));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                } catch (URISyntaxException ex) {
                    Log.e(WebActivity.TAG, "Can't resolve intent://", ex);
                    // An intent URL that cannot be parsed returns false, so the WebView tries to
                    // load it itself.
                    return false;
                }
                return true;
            }
            // Any other scheme, such as tel: or mailto:, goes to the system as a VIEW intent. true
            // is returned even when the launch throws, so the WebView never loads these URLs.
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
                return true;
            } catch (Exception ex) {
                Log.i(WebActivity.TAG, "shouldOverrideUrlLoading Exception:" + ex);
                return true;
            }
        }
    }
    public static final String TAG = WebActivity.class.getSimpleName();
    /**
     * Shown while popup pages load, and only while "proshow" holds "show".
     */
    public ProgressBar windowProgressBar;
    // Specify permissions.
    public String requiredPermissions[] = {
            Manifest.permission.CALL_PHONE,

            Manifest.permission.ACCESS_COARSE_LOCATION,

            Manifest.permission.WRITE_EXTERNAL_STORAGE,

            Manifest.permission.READ_EXTERNAL_STORAGE,

            Manifest.permission.ACCESS_FINE_LOCATION,

            Manifest.permission.CAMERA
    };

    // Request code used when asking for the permissions.
    public int permissionRequestCode = 1;
    /**
     * progressBar is the horizontal bar and simpleProgressBar the other indicator;
     * onProgressChanged sets the progress value and toggles both.
     */
    public ProgressBar toolbarProgressBar, progressBar, simpleProgressBar;
    /**
     * onBackPressed treats windowContainer being VISIBLE as "a popup is open". webContainer is the
     * parent the popup WebView is added to.
     */
    public RelativeLayout webContainer, windowContainer;
    /**
     * Always the most recent popup; after ClosePopupWindow it still refers to the destroyed view
     * until the next onCreateWindow.
     */
    public WebView popupWebView;
    public ObservableWebView webView;
    public Toolbar toolbar;
    public BottomNavigationView bottomNavigation;
    public ProgressDialog progressDialog;
    public Context appContext;
    public View customView;
    public Button reloadButton;
    public EditText urlEditText;
    public LinearLayout errorLayout, urlLayout;
    public TextView errorInfoText;
    public DrawerLayout drawerLayout;
    public AdView adView;
    public NavigationView navigationView;
    public FrameLayout horizontalProgressContainer;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Captured in onShowCustomView and restored in onHideCustomView.
     */
    public int savedSystemUiVisibility, savedOrientation;
    /**
     * Set by onShowFileChooser; onActivityResult completes it and then clears it.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * A "file:"-prefixed path to the last camera file, used as the fallback result when the camera
     * returns no data.
     */
    public String cameraImagePath;
    /**
     * Both come from the launching intent and help choose the first page in onCreate.
     */
    public Uri launchUri;
    public Intent launchIntent;
    /**
     * These flags are fixed in code, except showAds and showInterstitialAds, which onCreate
     * overwrites from string resources.
     */
    public boolean showHorizontalProgress = true;
    public boolean showSimpleProgress = true;
    public boolean useNavigationDrawer = true;
    public boolean showAds = true;
    public boolean showInterstitialAds = false;
    public boolean enableSwipeRefresh = true;
    public boolean enableExtraFlag = true;
    public boolean showBottomNav = true;
    public boolean showToolbar = true;
    public boolean showOptionsMenu = true;
    /**
     * After onCreate this points at the default shared preferences. Download, popup and close code
     * later reassign it to the activity-private preferences.
     */
    public SharedPreferences preferences;
    public InterstitialAd interstitialAd;
    /**
     * All URLs start empty and are filled in onCreate; menu and error handlers use them only after
     * that.
     */
    public String portalUrl = "", domain = "", dashboardUrl = "", indexUrl = "", homeUrl = "", myProfileUrl = "", websiteUrl = "", mapsUrl = "", playStoreUrl = "", logoutUrl = "", phoneUrl1 = "", phoneUrl2 = "", whatsappUrl = "", emailUrl = "";
    public String timelineUrl = "", attendanceSummaryUrl = "", feeHistoryUrl = "", examinationComparisonUrl = "", homeWorkUrl = "", noticeBoardUrl = "", eventsUrl = "", attendanceHistoryUrl = "", feeCardsUrl = "", examinationSummaryUrl = "", smsDetailUrl = "";

    /**
     * createTempFile adds random digits, giving a name like img_yyyyMMdd_HHmmss_ followed by
     * digits and .jpg. It throws IOException if the Pictures directory cannot be written.
     */
    public static File createImageFile(final WebActivity activity) throws IOException {
        return File.createTempFile("img_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_", ".jpg", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }

    /**
     * Hides the popup progress bar, records "noshow" for onProgressChanged, empties and hides the
     * containers, then destroys the popup.
     */
    public void ClosePopupWindow(View popupView) {

        windowProgressBar.setVisibility(View.GONE);

        preferences = getPreferences(MODE_PRIVATE);
        preferences.edit().putString("proshow", "noshow").apply();

        webContainer.removeAllViews();
        windowContainer.setVisibility(View.GONE);
        // The WebView is destroyed only after removeAllViews has detached it from the view tree.
        popupWebView.destroy();
    }

    /**
     * finishAffinity closes this activity and every activity below it in the task that shares its
     * affinity.
     */
    public void ExitOnError(View view) {
        finishAffinity();
    }

    /**
     * Offline, only a toast appears and the error layout stays. Online, the portal loads and the
     * error layout is hidden.
     */
    public void goHomeOnError(View view) {
        final boolean online = NetworkUtils.isOnline(appContext);
        if (!online) {
            Toast.makeText(getApplicationContext(), getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        } else {
            webView.loadUrl(portalUrl);
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This looks up the same layout that onCreate stores in urlLayout and hides it.
     */
    public void hideurllayt(View view) {
        LinearLayout linearLayout = findViewById(R.id.urllayoutroot);
        linearLayout.setVisibility(View.GONE);
    }

    public void launchurlboxurl(View view) {
        String s = urlEditText.getText().toString();
        if (s.startsWith("http://") || s.startsWith("https://")) {
            webView.loadUrl(s);
            urlLayout.setVisibility(View.GONE);
            return;
        }
        Toast.makeText(appContext, "Invalid url", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri[] data = null;
            if (resultCode == RESULT_OK && requestCode == 1) {
                if (filePathCallback == null) {
                    return;
                }
                // A single dataString replaces any ClipData list built just before. ClipData
                // therefore survives only when the result has no data URI.
                if (intent != null) {
                    final String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        data = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); ++i) {
                            data[i] = clipData.getItemAt(i).getUri();
                        }
                    }
                    if (dataString != null) {
                        data = new Uri[]{Uri.parse(dataString)};
                    }
                }
                // When a camera capture writes to the "output" file, the result intent often
                // carries no data, so the saved path becomes the single result.
                if (data == null && cameraImagePath != null) {
                    data = new Uri[]{Uri.parse(cameraImagePath)};
                }
            }
            try {
                // Clearing the callback afterwards lets the next onShowFileChooser start without
                // cancelling anything.
                filePathCallback.onReceiveValue(data);
                filePathCallback = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The theme must be chosen before setContentView inflates the layout, or the dark style
        // would not apply.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        if (preferences.getBoolean("darktheme", false)) {
            this.setTheme(R.style.DarkTheme);
        }

        setContentView(R.layout.webactivity_main);
        appContext = this.getApplicationContext();

        webContainer = this.findViewById(R.id.web_container);
        windowContainer = this.findViewById(R.id.window_container);
        windowProgressBar = this.findViewById(R.id.WindowProgressBar);

        //Get strings from strings.xml
        domain = appContext.getString(R.string.data_domain);
        // portalUrl is expected to end with "/". For a portal value P, dashboardUrl becomes P +
        // "student-dashboard/" and logoutUrl becomes P + "student-dashboard/logout.php".
        portalUrl = appContext.getString(R.string.data_portalurl);
        dashboardUrl = portalUrl + "student-dashboard/";
        indexUrl = dashboardUrl + "index.php";
        homeUrl = dashboardUrl + "index.php";
        myProfileUrl = dashboardUrl + "my-profile.php";
        // The domain resource holds a bare host, and the http scheme is added here.
        websiteUrl = "http://" + domain;
        mapsUrl = appContext.getString(R.string.data_mapsurl);
        playStoreUrl = "https://play.google.com/store/apps/details?id=";
        logoutUrl = dashboardUrl + "logout.php";
        phoneUrl1 = "tel:" + appContext.getString(R.string.data_tel1);
        phoneUrl2 = "tel:" + appContext.getString(R.string.data_tel2);
        whatsappUrl = "https://wa.me/" + appContext.getString(R.string.data_whatsapp);
        emailUrl = "mailto:" + appContext.getString(R.string.data_email);
        timelineUrl = dashboardUrl + "timeline.php";
        attendanceSummaryUrl = dashboardUrl + "attendance-summary.php";
        feeHistoryUrl = dashboardUrl + "fee-history.php";
        examinationComparisonUrl = dashboardUrl + "examination-comparison.php";
        homeWorkUrl = dashboardUrl + "home-work.php";
        noticeBoardUrl = dashboardUrl + "notice-board.php";
        eventsUrl = dashboardUrl + "events-detail.php";
        attendanceHistoryUrl = dashboardUrl + "attendance-history.php";
        feeCardsUrl = dashboardUrl + "fee-cards.php";
        examinationSummaryUrl = dashboardUrl + "examination-summary.php";
        smsDetailUrl = dashboardUrl + "sms-detail.php";

        String showads = appContext.getString(R.string.show_ads);
        String showadsfull = appContext.getString(R.string.show_ads_full);

        // contentEquals is exact and case-sensitive, so only "true" turns ads on. "True" or "yes"
        // turns them off.
        if (showads.contentEquals("true")) {
            this.showAds = true;

        } else {

            this.showAds = false;

        }

        if (showadsfull.contentEquals("true")) {
            this.showInterstitialAds = true;
        } else {
            this.showInterstitialAds = false;
        }

        //Initialize required objects
        launchUri = this.getIntent().getData();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        launchIntent = this.getIntent();
        drawerLayout = this.findViewById(R.id.drawer_layout);
        navigationView = this.findViewById(R.id.nav_view);
        bottomNavigation = this.findViewById(R.id.bottomnavigation);
        progressDialog = new ProgressDialog(this);
        simpleProgressBar = this.findViewById(R.id.SimpleProgressBar);
        horizontalProgressContainer = this.findViewById(R.id.frameLayoutHorizontalProgress);
        toolbar = this.findViewById(R.id.toolbar);
        adView = this.findViewById(R.id.adView);
        navigationView = this.findViewById(R.id.nav_view);
        // The home tab is selected before the listener is attached below, so no navigation fires
        // at startup.
        bottomNavigation.setSelectedItemId(R.id.bottom_home);
        toolbarProgressBar = this.findViewById(R.id.toolbarprogress);
        progressBar = this.findViewById(R.id.progressbar);
        reloadButton = this.findViewById(R.id.reloadButton);
        errorLayout = this.findViewById(R.id.errorLayout);
        errorInfoText = this.findViewById(R.id.errorinfo);
        webView = this.findViewById(R.id.webview);
        swipeRefreshLayout = this.findViewById(R.id.swipeLayout);
        urlEditText = this.findViewById(R.id.urledittextbox);
        urlLayout = this.findViewById(R.id.urllayoutroot);
        Button errorExitButton = this.findViewById(R.id.errorlayoutExitButton);
        Button errorHomeButton = this.findViewById(R.id.errorlayouHomeButton);

        // Swipe refresh starts off and is turned back on only when enableSwipeRefresh is set.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setRefreshing(false);

        if (preferences.getBoolean("darktheme", false)) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.darktoolbar));
            bottomNavigation.setBackgroundColor(getResources().getColor(R.color.darktoolbar));

        }

        if (showBottomNav) {
            bottomNavigation.setVisibility(View.VISIBLE);
            bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavListener(this));
        }

        if (showSimpleProgress) {
            simpleProgressBar.setVisibility(View.VISIBLE);
        }

        if (enableSwipeRefresh) {
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
        }

        if (showHorizontalProgress) {
            horizontalProgressContainer.setVisibility(View.VISIBLE);
        }

        if (showAds) {
            adView.loadAd(new AdRequest.Builder().build());
            adView.setVisibility(View.VISIBLE);
        }

        if (showToolbar) {
            toolbar.setVisibility(View.VISIBLE);
            setSupportActionBar(toolbar);
        }

        // When the drawer is not used it is locked closed. Otherwise a toggle on the toolbar opens
        // it and DrawerItemListener handles its items.
        if (!useNavigationDrawer) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            // Register the toggle as a drawer listener and sync its indicator with the drawer state.
            drawerLayout.addDrawerListener(toggle);
            toggle.syncState();
            navigationView.setNavigationItemSelectedListener(new DrawerItemListener(this));
        }

        //Check for required permissions
        boolean allPermissionsGranted = true;
        // The loop stops at the first permission that is missing. The request then names the whole
        // array, and the system prompts only for those not yet granted.
        if (requiredPermissions != null) {
            for (String permission : requiredPermissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
        }
        // If permissions required are not granted, request permissions.
        if (!allPermissionsGranted) {
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
        }

        //check if full screen is allowed
        if (preferences.getBoolean("fullscreen", false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        //check if hardware acceleration is allowed
        if (preferences.getBoolean("hardware_acceleration", false)) {
            // Window flags are set after setContentView, taking effect on the existing window.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        //initialize mobile ads
        final String appid = getString(R.string.appid);
        MobileAds.initialize(this, appid);

        //setup and initialize interstitial ads
        if (showInterstitialAds) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitialadid));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new InterstitialListener(this));
            if (showInterstitialAds) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        }
        // Pinch zoom works without on-screen controls, and the wide viewport and overview mode are
        // off, so pages lay out at device width.
        WebSettings settings = webView.getSettings();
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        settings.setUserAgentString(settings.getUserAgentString().replace("wv", ""));
        CookieManager.getInstance().setAcceptCookie(true);
        //Enable 3rd party cookie on Android lollipop and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // JavaScript is required by the blob download script and the "Android" bridge.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        // Together with the next line, this routes window.open and target=_blank links to
        // WebChromeHandler.onCreateWindow.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setSaveEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setGeolocationDatabasePath(appContext.getFilesDir().getPath());
        // Scroll gestures reach onUpOrCancelMotionEvent, which hides or shows the action bar.
        webView.setScrollViewCallbacks(this);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The name "Android" must match the object the blob download script calls.
        webView.addJavascriptInterface(new JavascriptBridge(this), "Android");
        webView.setWebViewClient(new WebViewHandler());
        webView.setWebChromeClient(new WebChromeHandler());
        webView.setDownloadListener(new DownloadHandler());
        // The first page is chosen in this order: the "url" extra, then the intent's data URI,
        // then portalUrl.
        if (launchIntent.hasExtra("url")) {
            webView.loadUrl(this.getIntent().getStringExtra("url"));
        } else if (launchUri != null) {
            webView.loadUrl(launchUri.toString());
        } else {
            webView.loadUrl(portalUrl);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu is inflated only when showOptionsMenu is set, but true is returned either way.
        if (this.showOptionsMenu) {

            this.getMenuInflater().inflate(R.menu.menu_main, menu);

            return true;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        // Items that only load a page do not return, so they fall through to super after loading.
        if (itemId == R.id.profile) {
            webView.loadUrl(this.homeUrl);
        }
        if (itemId == R.id.change_password) {
            webView.loadUrl(this.myProfileUrl);
        }
        if (itemId == R.id.call_school) {
            try {
                // CALL dials at once and needs the CALL_PHONE permission requested in onCreate. If
                // the start fails, the exception is caught and a toast is shown.
                final Intent intent = new Intent("android.intent.action.CALL");
                intent.setData(Uri.parse(phoneUrl1));
                startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(appContext, "You need request and grant call permission. This can be done in advanced plus source code", Toast.LENGTH_SHORT).show();

            }
        }
        if (itemId == R.id.call_school2) {
            try {
                final Intent intent = new Intent("android.intent.action.CALL");
                intent.setData(Uri.parse(phoneUrl2));
                startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(appContext, "You need request and grant call permission. This can be done in advanced plus source code", Toast.LENGTH_SHORT).show();
            }
        }

        if (itemId == R.id.whatsapp_school) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(whatsappUrl)));
            return true;
        }
        if (itemId == R.id.email_school) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(emailUrl)));
            return true;
        }
        if (itemId == R.id.website_school) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(websiteUrl)));
            return true;
        }
        if (itemId == R.id.map_school) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(mapsUrl)));
            return true;
        }
        if (itemId == R.id.shareapp) {
            // The share text ends with playStoreUrl followed by this app's package name.
            final String shareText = "Hay, Download your school app to view all reports and stats within clicks. " + playStoreUrl + this.getPackageName() + "\n\n A must have.";
            final Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.SUBJECT", (String) null);
            shareIntent.putExtra("android.intent.extra.TEXT", shareText);
            startActivity(Intent.createChooser(shareIntent, null));
            return true;
        }
        // launchurl only reveals the URL box; launchurlboxurl does the loading later.
        if (itemId == R.id.launchurl) {
            urlLayout.setVisibility(View.VISIBLE);
        } else {
            if (itemId == R.id.logout) {
                webView.loadUrl(this.logoutUrl);
            }
            if (itemId == R.id.action_settings) {
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            }
            if (itemId == R.id.exit) {
                // clearCache(true) also deletes the disk cache. finish closes this activity, and
                // finishAffinity closes the rest of the affinity group.
                webView.clearCache(true);
                finish();
                try {
                    finishAffinity();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // With a popup open, back walks the popup's history and closes the popup when that history
        // is used up.
        if (windowContainer.getVisibility() == View.VISIBLE) {
            if (popupWebView.canGoBack()) {
                popupWebView.goBack();
            } else {
                ClosePopupWindow(popupWebView);
            }
        } else if (windowContainer.getVisibility() == View.GONE) {
            if (webView.canGoBack()) {
                webView.goBack();
                // goBack is always called, even offline. Only the toast depends on connectivity,
                // and the error layout is hidden only when online.
                if (!NetworkUtils.isOnline(appContext)) {
                    Toast.makeText(getApplicationContext(), "No Internet!", Toast.LENGTH_SHORT).show();
                } else {
                    errorLayout.setVisibility(View.GONE);
                }
            } else {
                // At the start of the main history, back closes the activity.
                finish();
            }
        }
    }

    /**
     * Required by ObservableScrollViewCallbacks; this activity reacts only to the gesture's end.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // Scrolling up hides the action bar and scrolling down shows it. STOP and other states
        // leave it as it is.
        if (scrollState == ScrollState.UP) {
            getSupportActionBar().hide();
        } else if (scrollState == ScrollState.DOWN) {
            getSupportActionBar().show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
