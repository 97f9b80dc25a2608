/*
 * Each post builds the form, runs the HTTP call and the JSON parsing on a new thread, and posts
 * the outcome back through a Handler on the main looper, so callbacks may touch views. Status is 1
 * only when the answer's state is 1; otherwise the whole body is converted into a ResultWrapper. A
 * request object tracks only its latest call, so reusing one object drops the answer of an earlier
 * post.
 */
package com.norlatro.layout.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanritra.basicprj.utils.ConfigUtil;
import com.lanritra.basicprj.utils.http.HttpToolkit;
import com.lanritra.basicprj.utils.http.NameValuePair;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.ActionCallBack;
import com.pudding.toast.ToastUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One call to the log-in server (the setting LoginServerUrl), made on a worker thread. Its answer
 * goes to the callback on the main thread: status 1 with the data that the reader makes of the
 * answer's data, or 0 with a ResultWrapper (the server refused; its message, if any, is shown)
 * or with the network error's message. A cancelled call answers nothing.
 */
public class BaseRequest {

    public interface DataReader {
        Object read(JSONObject data) throws Exception;
    }

    protected final Context context;
    /**
     * Token of the latest post. It is volatile because the main thread reads it while another post
     * or cancel may set it.
     */
    private volatile Object current;

    public BaseRequest(Context context) {
        this.context = context;
    }

    public void cancel() {
        // The worker thread keeps running; only its answer is dropped.
        current = null;
    }

    public void post(String path, Map<String, String> form, DataReader reader, ActionCallBack callBack) {
        final Object call = new Object();
        current = call;
        // The setting is read on every post, and the path, such as /config, is appended as it is.
        String url = ConfigUtil.getSetting(context, "LoginServerUrl") + path;
        List<NameValuePair> pairs = new ArrayList<>();
        for (Map.Entry<String, String> field : form.entrySet()) {
            // A null value is sent as an empty string rather than being left out.
            pairs.add(new NameValuePair(field.getKey(), field.getValue() == null ? "" : field.getValue()));
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Starts at 0, so a failed call or parse answers 0 with the exception's message as
            // data.
            int status = 0;
            Object data;
            try {
                String body = HttpToolkit.doPost(url, pairs);
                JSONObject answer = new JSONObject(body);
                if (answer.optInt("state") == 1) {
                    status = 1;
                    data = reader == null ? null : reader.read(answer.optJSONObject("data"));
                } else {
                    data = HttpToolkit.dataSwitch(body, ResultWrapper.class);
                }
            } catch (Exception e) {
                data = e.getMessage();
            }
            final int result = status;
            final Object resultData = data;
            main.post(() -> {
                // Identity check: a later post or a cancel has replaced the token, so this answer
                // is stale and is not delivered.
                if (current != call) {
                    return;
                }
                // Only refusals with a non-empty message get a toast; network errors arrive as
                // plain strings and show nothing.
                if (resultData instanceof ResultWrapper && !TextUtils.isEmpty(((ResultWrapper) resultData).getMsg())) {
                    ToastUtils.show(((ResultWrapper) resultData).getMsg());
                }
                callBack.onActionResult(result, resultData);
            });
        }).start();
    }

    /** A form of names and values, in turn. */
    public static Map<String, String> fields(String... namesAndValues) {
        Map<String, String> form = new HashMap<>();
        // Names and values are taken in steps of two, so fields("a","1","b","2") gives a=1 and
        // b=2. A repeated name keeps its last value, and an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return form;
    }

    /** A reader that makes an object of the given class from the data. */
    public static DataReader as(Class<?> type) {
        // The JSON object is turned back into text and given to HttpToolkit.dataSwitch with the
        // class.
        return data -> HttpToolkit.dataSwitch(String.valueOf(data), type);
    }
}
