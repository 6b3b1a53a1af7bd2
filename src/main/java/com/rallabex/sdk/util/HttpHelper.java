/*
 * Sends POST requests on a pooled worker thread and delivers the outcome to a Callback on the main
 * thread. request always uses JSON mode; doRequest builds the body with buildParams, writes it,
 * reads the reply through readStream and TextCodec.decode (JSON mode) or line by line (form mode),
 * and logs a summary. It then either passes the text through unescape to a String callback or
 * parses it with Gson into callback.type. The static handler is created only in getInstance, so
 * notifySuccess and notifyError, which post to it, rely on getInstance having been called first.
 */
package com.rallabex.sdk.util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class HttpHelper {
    public static Handler handler;
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    public static volatile HttpHelper instance;

    public static HttpHelper getInstance() {
        if (instance == null) {
            synchronized (HttpHelper.class) {
                if (instance == null) {
                    instance = new HttpHelper();
                    // Bound to the main looper, so every callback posted through it runs on the UI
                    // thread rather than the pool thread.
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return instance;
    }

    public void request(String url, Map<String, Object> params, Callback callback) {
        doRequest(url, params, true, callback);
    }

    /**
     * A non-200 code, an empty body, a Gson failure, a malformed URL and an I/O error each end in
     * notifyError, and the finally block disconnects the connection on every exit path.
     */
    public final void doRequest(String url, Map<String, Object> params, boolean isJson, Callback callback) {
        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                HttpURLConnection connection = null;
                String resultMsg = "";
                int responseCode = 0;
                // Both stay 0 if an exception occurs before they are set; they exist only for the
                // logged elapsed time.
                long start = 0, end = 0;
                try {
                    Log.e("wsdk", "3");
                    URL u = new URL(url);
                    if (url.startsWith("https")) {
                        connection = (HttpsURLConnection) u.openConnection();
                    } else {
                        connection = (HttpURLConnection) u.openConnection();
                    }
                    connection.setReadTimeout(5 * 1000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    Log.e("wsdk", "4");
                    connection.connect();

                    Log.e("wsdk", "5");
                    String p = buildParams(params, isJson);
                    Log.e("wsdk", "9");
                    OutputStream outputStream = connection.getOutputStream();
                    outputStream.write(p.getBytes());
                    outputStream.flush();
                    // start is taken after the body is flushed and end after the status arrives,
                    // so the logged time covers closing the stream and waiting for the response,
                    // not building or writing the body.
                    start = System.currentTimeMillis();
                    outputStream.close();
                    responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        end = System.currentTimeMillis();
                        // request success
                        if (!isJson) {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(connection
                                    .getInputStream()));
                            String tempLine;
                            while ((tempLine = reader.readLine()) != null) {
                                resultMsg += tempLine + "\n";
                            }
                            reader.close();
                        } else {
                            // In JSON mode, readStream wraps a top-level array before
                            // TextCodec.decode sees the text.
                            resultMsg = TextCodec.decode((readStream(connection.getInputStream())));
                        }
                        // Gson reads unicode escapes itself; only text for a String callback is
                        // unescaped here.
                        if (callback.type == String.class) {
                            resultMsg = unescape(resultMsg);
                        }
                    } else {
                        end = System.currentTimeMillis();
                        // A null result makes the isEmpty check below true, so any non-200 status
                        // is reported through notifyError.
                        resultMsg = null;
                    }
                    String msg = "";
                    if (!isJson) {
                        // Form mode logs the body as if it were a query string on the URL,
                        // although it was sent as the POST body.
                        msg = "Wancms connect result\n" + url + "?" + p + "\ncode = " + responseCode + "\nresult = "
                                + resultMsg + "\n耗时 = " + (end - start) + "ms";
                    } else {
                        msg = "Wancms connect result\n" + url + "\nparams = " + params + "\ncode = "
                                + responseCode + "\nresult = " + resultMsg + "\n耗时 = " + (end - start) + "ms";
                    }
                    Logger.msg(msg);

                    Log.e("wsdk", "8");
                    if (TextUtils.isEmpty(resultMsg)) {
                        notifyError(new Exception("返回为空"), callback);
                        return;
                    }

                    if (callback.type == String.class) {
                        notifySuccess(resultMsg, callback);
                    } else {
                        try {
                            Gson gson = new Gson();
                            Object result = null;
                            Log.e("wsdk", "9");
                            // A body that is not valid JSON, or that does not match callback.type,
                            // throws here and is caught just below as an error.
                            result = gson.fromJson(resultMsg, callback.type);
                            notifySuccess(result, callback);
                        } catch (Exception e) {
                            Log.e("wsdk", "10");
                            notifyError(e, callback);
                        }
                    }
                } catch (MalformedURLException e) {
                    Log.e("wsdk", "11");
                    notifyError(e, callback);
                } catch (IOException e) {
                    Log.e("wsdk", "12");
                    notifyError(e, callback);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }

            }

        });
    }

    /**
     * Null params give an empty body. In form mode {a=1, b=x} becomes "a=1&b=x&": the order
     * follows the map's iteration, the trailing & is kept and values are inserted by their
     * toString form, percent-encoded as UTF-8.
     */
    public static String buildParams(Map<String, Object> params, boolean isJson) {
        String p = "";
        if (params != null) {
            if (isJson) {
                Log.e("wsdk", "6");
                JSONObject jsonObject = new JSONObject(params);
                String json = jsonObject.toString();
                Log.e("wsdk", "7");
                p = TextCodec.encode(json);
                Log.e("wsdk", "8");
            } else {
                for (String key : params.keySet()) {
                    p += key + "=" + Uri.encode(String.valueOf(params.get(key))) + "&";
                }

            }

        }
        return p;
    }

    public final String unescape(String src) {
        if (src == null) {
            return null;
        }
        StringBuffer tmp = new StringBuffer();
        int lastPos = 0, pos = 0;
        char ch;
        int length = src.length();
        while (lastPos < length) {
            pos = lastPos;
            ch = src.charAt(pos);
            // pos < length - 5 guarantees that the six chars from pos to pos+5 exist, so a
            // truncated escape at the very end is copied literally.
            if (ch == '\\' && pos < length - 5) {
                if (src.charAt(pos + 1) == 'u' || src.charAt(pos + 1) == 'U') {
                    try {
                        ch = (char) Integer.parseInt(src.substring(pos + 2, pos + 6), 16);
                        tmp.append(ch);
                        lastPos = pos + 6;
                    } catch (NumberFormatException e) {
                        tmp.append(ch);
                        lastPos = pos + 1;
                    }
                } else {
                    tmp.append(ch);
                    lastPos = pos + 1;
                }
            } else {
                tmp.append(ch);
                lastPos = pos + 1;
            }
        }
        return tmp.toString();
    }

    /**
     * Posting keeps onError on the main thread, even though the failure was detected on the pool
     * thread.
     */
    public final void notifyError(final Exception e, final Callback callback) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }

    public final void notifySuccess(final Object result, final Callback callback) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Reads the whole stream in 4096-byte chunks, turning each chunk into a String with the
     * platform default charset, and then closes it. A null stream or an IOException both return
     * "".
     */
    public static String readStream(InputStream is) {
        if (is != null) {
            StringBuffer sb = new StringBuffer();
            byte[] buf = new byte[4096];
            int len = 0;
            try {
                while ((len = is.read(buf)) != -1) {
                    String tmp = new String(buf, 0, len);
                    sb.append(tmp);
                }
                is.close();
                //服务端返回数组形式的json时，包装为 {"jarray": [...]} 对象
                if (sb.length() > 0 && sb.charAt(0) == '[') {
                    return "{\"jarray\":" + sb.toString() + "}";
                }
                return sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return "";
    }

}
