package com.velvirel.speechToText.tasks.backgroundTasks;

import android.app.Activity;
import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.webkit.WebView;

import com.velvirel.speechToText.R;

/**
 * Hands a WebView's content to the system print framework, where the user can save it as a PDF.
 * The job is created on the UI thread, whichever thread calls.
 */
public class PDFPrintTask {

    private Activity activity;

    public PDFPrintTask(Activity activity) {
        this.activity = activity;
    }

    public void createWebPrintJob(WebView webView) {
        activity.runOnUiThread(() -> {
            PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
            String jobName = activity.getString(R.string.app_name) + " Document";
            printManager.print(jobName, webView.createPrintDocumentAdapter(jobName), new PrintAttributes.Builder().build());
        });
    }
}
