// Stand-in for the HTTP request queue; hands the work on to java.net.HttpURLConnection. a(request) runs the request
// on a new worker thread, then on the main looper gives the body text (UTF-8) to the answer listener, or a t to the
// error listener on an IOException (t.a null) or an HTTP status of 400 or more (t.a holds the body).
package b.a.b;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class n {
    private static final int TIMEOUT_MS = 2500;

    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public void a(final Request request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                t error = null;
                try {
                    body = perform(request);
                } catch (t e) {
                    error = e;
                }
                final String answer = body;
                final t failure = error;
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            request.answerListener.a(answer);
                        } else {
                            request.errorListener.a(failure);
                        }
                    }
                });
            }
        }).start();
    }

    private static String perform(Request request) throws t {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(request.method == 1 ? "POST" : "GET");
            for (Map.Entry<String, String> header : request.e().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.method == 1) {
                byte[] form = encodeForm(request.g());
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form);
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] data = in == null ? null : readAll(in);
            if (status >= 400) {
                throw new t(new k(data), null);
            }
            return new String(data, "UTF-8");
        } catch (IOException e) {
            throw new t(null, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] encodeForm(Map<String, String> form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        return body.toString().getBytes("UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        in.close();
        return bytes.toByteArray();
    }
}
