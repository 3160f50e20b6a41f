/*
 * Shows the page at the passed URL in a WebView with JavaScript enabled and offers a download
 * label for that URL. The download is queued with the system DownloadManager into the public
 * Downloads folder. mainUrl and pdfName are read once from the intent extras in onCreate and are
 * used later by the download listener. getFileName turns pdfName into a usable file name that ends
 * in .pdf.
 */
package i.d.dipl14.dukevendorapp.Activities;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import i.d.dipl14.dukevendorapp.R;

import java.util.Locale;

public class WebViewActivity extends AppCompatActivity {

    private String mainUrl;
    private String pdfName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        String title = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mainUrl = extras.getString("MainUrl");
            title = extras.getString("Tool bar name");
            pdfName = extras.getString("DownloadPDFName");
        }
        if (mainUrl != null) {
            // Running this replace again on a link that was already replaced leaves it unchanged,
            // because the result contains no "u0026".
            mainUrl = mainUrl.replace("u0026", "&");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView imgBack = findViewById(R.id.img_back);
        TextView lblTitle = findViewById(R.id.tv_LoginUser);
        ImageView cart = findViewById(R.id.ic_cart);
        TextView lblDownload = findViewById(R.id.lblDownload);
        WebView webView = findViewById(R.id.webView);

        lblTitle.setText(title == null ? "" : title);
        cart.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        imgBack.setOnClickListener(listenerBack);
        lblDownload.setOnClickListener(listenerDownload);

        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // A null or blank URL loads nothing, so the WebView stays empty.
        if (mainUrl != null && !mainUrl.trim().isEmpty()) {
            webView.loadUrl(mainUrl);
        }
    }

    /**
     * Field initializers run when the object is built, before onCreate, so onCreate can attach
     * these listeners even though they are declared below it.
     */
    private View.OnClickListener listenerBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    private View.OnClickListener listenerDownload = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a URL there is nothing to download, so the listener stops after showing a
            // toast.
            if (mainUrl == null || mainUrl.trim().isEmpty()) {
                Toast.makeText(WebViewActivity.this, "File Path Is Invalid", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                String fileName = getFileName();
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mainUrl));
                request.setTitle(fileName);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                downloadManager.enqueue(request);
                Toast.makeText(WebViewActivity.this, "Downloading " + fileName, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(WebViewActivity.this, "Unable To Download File", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Trims the name and replaces each of \ / : * ? " < > | with "_". An empty result, "-" or
     * "null" (in any case) becomes "Document", and ".pdf" is added unless the name already ends
     * with it in any case. For example " RJ/12:3 " gives "RJ_12_3.pdf", "Memo.PDF" stays as it is,
     * and null gives "Document.pdf".
     */
    private String getFileName() {
        String name = pdfName == null ? "" : pdfName.trim().replaceAll("[\\\\/:*?\"<>|]", "_");
        if (name.isEmpty() || name.equals("-") || name.equalsIgnoreCase("null")) {
            name = "Document";
        }
        return name.toLowerCase(Locale.ROOT).endsWith(".pdf") ? name : name + ".pdf";
    }
}
