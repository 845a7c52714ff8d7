package com.talvemex.nic.electionapp.Activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

/**
 * Hands a downloaded PDF to a viewer. The file is shared through the app's FileProvider, since
 * Android 7 and later refuse file:// links to other apps.
 */
public class DownloadFile {

    public static void openFile(File file, Context context) {
        if (!file.exists())
            return;
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No application found to open PDF files", Toast.LENGTH_LONG).show();
        }
    }
}
