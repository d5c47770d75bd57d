/*
 * Downloads a subtitle in two requests off the main thread: a POST of a JSON body returns JSON
 * holding a link, and the file at that link is saved as subtitle.srt in the cache directory.
 * onPostExecute hands the absolute path, or null on any failure, to the listener on the main
 * thread.
 */
package tasks;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class SubtitleTask extends AsyncTask<String, Void, String> {
    public interface Listener {
        void onSubtitleDownloaded(String path);
    }

    public Listener listener;
    private final File folder;

    public SubtitleTask(Context context) {
        this.folder = context.getCacheDir();
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(params[1]).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Api-Key", params[2]);
            connection.setRequestProperty("Authorization", "Bearer " + params[3]);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "*/*");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params[0].getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 yields null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            String link = new JSONObject(new String(read(connection.getInputStream()), StandardCharsets.UTF_8)).getString("link");
            // The file name is fixed, so each download overwrites the previous one.
            File file = new File(folder, "subtitle.srt");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(read(new URL(link).openStream()));
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (listener != null) listener.onSubtitleDownloaded(path);
    }

    private static byte[] read(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Loops until read returns -1 at end of stream; the try-with-resources closes the
            // stream passed in.
            for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
