/*
 * Sends HTTP GET and form-encoded POST requests over HttpURLConnection and returns the response
 * body as one string, and turns JSON strings into objects with Gson. The public methods without a
 * timeout argument are retry wrappers: each calls its timeout overload with the default timeout up
 * to three times and returns the first result that does not throw. The timeout overloads build,
 * send and read one request, log the URL and body through LogUtil, and return an empty string when
 * the status is not 200. Any exception inside the POST overloads is rethrown carrying only the
 * TIMEOUT_ERROR message.
 */
package com.lanritra.basicprj.utils.http;

import com.lanritra.basicprj.utils.LogUtil;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

public class HttpToolkit {
    /**
     * Milliseconds, applied separately to connect and to read, so one attempt can wait 15000 ms to
     * connect and again up to 15000 ms between reads.
     */
    private static final int DEFAULT_TIMEOUT = 15 * 1000;

    @SneakyThrows
    public static String doGet(String url) {
        for (int i = 0; i < 3; i++) {
            try {
                return HttpToolkit.doGet(url, DEFAULT_TIMEOUT);
            } catch (Exception e) {
                continue;
            }
        }
        throw new PuddingException(PuddingException.TIMEOUT_ERROR);
    }

    /**
     * Same three-attempt retry as doGet, around the form POST overload, whose failures already
     * carry TIMEOUT_ERROR.
     */
    @SneakyThrows
    public static String doPost(String url, List<NameValuePair> nameValuePairs) {
        for (int i = 0; i < 3; i++) {
            try {
                return HttpToolkit.doPost(url, nameValuePairs, DEFAULT_TIMEOUT);
            } catch (Exception e) {
                continue;
            }
        }
        throw new PuddingException(PuddingException.TIMEOUT_ERROR);
    }

    /**
     * Same retry as doPost, with extra headers; a null headers list makes all three attempts fail
     * and ends in PuddingException.
     */
    @SneakyThrows
    public static String doPostAll(String url, List<NameValuePair> nameValuePairs, ArrayList<BasicHeader> headers) {
        for (int i = 0; i < 3; i++) {
            try {
                return HttpToolkit.doPostAll(url, nameValuePairs, headers, DEFAULT_TIMEOUT);
            } catch (Exception e) {
                continue;
            }
        }
        throw new PuddingException(PuddingException.TIMEOUT_ERROR);
    }

    /**
     * Parses json into destClass with a new Gson; when parsing throws, the stack trace is printed
     * and the json string itself is returned, so callers must check the returned type before
     * casting.
     */
    public static Object dataSwitch(String json, Class<?> destClass) {
        Object t = json;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(json, destClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Overload for generic targets given as a Type, with the same fallback of returning the json
     * string when Gson throws.
     */
    public static Object dataSwitch(String json, Type destType) {
        Object t = json;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(json, destType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 对一个网络地址发起get请求
     */
    @SneakyThrows
    public static String doGet(String urlStr, int timeout) {
        // Unlike the POST overloads, exceptions here are not caught or rewrapped: a bad URL,
        // connection failure or timeout reaches the retry wrapper as-is. Only the logging call is
        // guarded.
        try {
            LogUtil.i("Get请求地址：   " + urlStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        URL url = null;
        HttpURLConnection myURLConnection = null;
        BufferedReader in = null;
        StringBuffer sbf = new StringBuffer();
        url = new URL(urlStr);
        myURLConnection = (HttpURLConnection) url.openConnection();
        myURLConnection.setDoInput(true);
        myURLConnection.setDoOutput(false);
        myURLConnection.setUseCaches(false);
        myURLConnection.setConnectTimeout(timeout);
        myURLConnection.setReadTimeout(timeout);
        myURLConnection.setRequestMethod("GET");
        myURLConnection.setRequestProperty("Connection", "Keep-Alive");
        myURLConnection.setRequestProperty("Charset", "UTF-8");
        // Only a 200 body is read; any other status, including 204, leaves sbf empty. readLine
        // drops line terminators, so a body with lines "a" and "b" comes back as "ab", and the
        // reader uses the platform default charset.
        if (HttpURLConnection.HTTP_OK == myURLConnection.getResponseCode()) {
            in = new BufferedReader(new InputStreamReader(myURLConnection.getInputStream()));
            String line = null;
            while ((line = in.readLine()) != null) {
                sbf.append(line);
            }
            in.close();
        }
        myURLConnection.disconnect();
        String content = sbf.toString();
        LogUtil.i("  post请求返回：   " + content);
        return content;
    }

    /**
     * 对一个网络地址发起post请求
     *
     * @param nameValuePairs post请求参数
     */
    @SneakyThrows
    public static String doPost(String urlStr, List<NameValuePair> nameValuePairs, int timeout) {
        try {
            // mUrl, the URL with the parameters appended as a query string, is only logged; the
            // request goes to urlStr with the parameters in the body.
            if (nameValuePairs != null) {
                String mUrl = urlStr;
                for (int i = 0; i < nameValuePairs.size(); i++) {
                    if (i == 0) {
                        mUrl += "?" + nameValuePairs.get(i).getName()
                                + "="
                                + URLEncoder.encode(nameValuePairs.get(i).getValue(), "UTF-8");
                    } else {
                        mUrl += "&" + nameValuePairs.get(i).getName()
                                + "="
                                + URLEncoder.encode(nameValuePairs.get(i).getValue(), "UTF-8");
                    }
                }
                try {
                    LogUtil.i("  post请求拼接地址：   " + mUrl);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else {
                try {
                    LogUtil.i("  post请求拼接地址：   " + urlStr);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
            URL url = null;
            HttpURLConnection myURLConnection = null;
            BufferedReader in = null;
            StringBuffer sbf = new StringBuffer();
            url = new URL(urlStr);
            myURLConnection = (HttpURLConnection) url.openConnection();
            StringBuffer params = new StringBuffer();
            // Builds name=value pairs joined by &, URL-encoding only the values as UTF-8: pairs
            // (a, "x y") and (b, "1") give a=x+y&b=1. A null or empty list gives an empty body.
            for (int i = 0; nameValuePairs != null && i < nameValuePairs.size(); i++) {
                if (i == 0) {
                    params.append(nameValuePairs.get(i).getName());
                    params.append("=");
                    params.append(URLEncoder.encode(nameValuePairs.get(i).getValue(), "UTF-8"));
                } else {
                    params.append("&");
                    params.append(nameValuePairs.get(i).getName());
                    params.append("=");
                    params.append(URLEncoder.encode(nameValuePairs.get(i).getValue(), "UTF-8"));
                }
            }
            // Values are already percent-encoded ASCII; names are converted with the platform
            // default charset.
            byte[] bytes = params.toString().getBytes();
            myURLConnection.setDoInput(true);
            // 如果通过post提交数据，必须设置允许对外输出数据
            myURLConnection.setDoOutput(true);
            // post方式不能使用缓存
            myURLConnection.setUseCaches(false);
            myURLConnection.setConnectTimeout(timeout);
            myURLConnection.setReadTimeout(timeout);
            myURLConnection.setRequestMethod("POST");
            myURLConnection.setRequestProperty("Connection", "Keep-Alive");
            myURLConnection.setRequestProperty("Charset", "UTF-8");
            myURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Content-Length is set only for a non-empty list; otherwise the output stream is
            // still opened and zero bytes are written.
            if (nameValuePairs != null && nameValuePairs.size() > 0) {
                myURLConnection.setRequestProperty(
                        "Content-Length", String.valueOf(bytes.length));
            }
            // All setRequestProperty calls must come before this, because getOutputStream connects
            // and HttpURLConnection rejects header changes afterwards.
            OutputStream outputStream = myURLConnection.getOutputStream();
            // 将参数输出到连接
            outputStream.write(bytes);
            // 输出完成后刷新并关闭流
            outputStream.flush();
            outputStream.close();
            // Same reading rule as doGet: only status 200 yields a body, with lines joined without
            // terminators.
            if (HttpURLConnection.HTTP_OK == myURLConnection.getResponseCode()) {
                in = new BufferedReader(new InputStreamReader(myURLConnection.getInputStream()));
                String line = null;
                while ((line = in.readLine()) != null) {
                    sbf.append(line);
                }
                in.close();
            }
            myURLConnection.disconnect();
            String content = sbf.toString();
            LogUtil.i("  post请求返回：   " + content);
            return content;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new UnsupportedEncodingException(PuddingException.TIMEOUT_ERROR);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            throw new IllegalStateException(PuddingException.TIMEOUT_ERROR);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(PuddingException.TIMEOUT_ERROR);
        }
    }

    /**
     * 对一个网络地址发起post请求
     *
     * @param nameValuePairs post请求参数
     */
    @SneakyThrows
    public static String doPostAll(String urlStr, List<NameValuePair> nameValuePairs, ArrayList<BasicHeader> headers, int timeout) {
        // Same steps as doPost, plus the caller's headers; the query-string URL is again built for
        // the log only.
        try {
            if (nameValuePairs != null) {
                String mUrl = urlStr;
                for (int i = 0; i < nameValuePairs.size(); i++) {
                    if (i == 0) {
                        mUrl += "?" + nameValuePairs.get(i).getName()
                                + "="
                                + URLEncoder.encode(nameValuePairs.get(i).getValue(), "UTF-8");
                    } else {
                        mUrl += "&" + nameValuePairs.get(i).getName()
                                + "="
                                + URLEncoder.encode(nameValuePairs.get(i).getValue(), "UTF-8");
                    }
                }
                try {
                    LogUtil.i("  post请求拼接地址：   " + mUrl);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else {
                try {
                    LogUtil.i("  post请求拼接地址：   " + urlStr);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
            URL url = null;
            HttpURLConnection myURLConnection = null;
            BufferedReader in = null;
            StringBuffer sbf = new StringBuffer();
            url = new URL(urlStr);
            myURLConnection = (HttpURLConnection) url.openConnection();
            StringBuffer params = new StringBuffer();
            for (int i = 0; nameValuePairs != null && i < nameValuePairs.size(); i++) {
                if (i == 0) {
                    params.append(nameValuePairs.get(i).getName());
                    params.append("=");
                    params.append(URLEncoder.encode(nameValuePairs.get(i).getValue(), "UTF-8"));
                } else {
                    params.append("&");
                    params.append(nameValuePairs.get(i).getName());
                    params.append("=");
                    params.append(URLEncoder.encode(nameValuePairs.get(i).getValue(), "UTF-8"));
                }
            }
            byte[] bytes = params.toString().getBytes();
            myURLConnection.setDoInput(true);
            // 如果通过post提交数据，必须设置允许对外输出数据
            myURLConnection.setDoOutput(true);
            // post方式不能使用缓存
            myURLConnection.setUseCaches(false);
            myURLConnection.setConnectTimeout(timeout);
            myURLConnection.setReadTimeout(timeout);
            myURLConnection.setRequestMethod("POST");
            myURLConnection.setRequestProperty("Connection", "Keep-Alive");
            myURLConnection.setRequestProperty("Charset", "UTF-8");
            myURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (nameValuePairs != null && nameValuePairs.size() > 0) {
                myURLConnection.setRequestProperty(
                        "Content-Length", String.valueOf(bytes.length));
            }
            // Caller headers are set after the defaults, so one with the same name, such as
            // Content-Type, replaces it; a null list throws here and is rethrown with
            // TIMEOUT_ERROR.
            for (BasicHeader header : headers) {
                myURLConnection.setRequestProperty(header.getName(), header.getValue());
            }
            OutputStream outputStream = myURLConnection.getOutputStream();
            // 将参数输出到连接
            outputStream.write(bytes);
            // 输出完成后刷新并关闭流
            outputStream.flush();
            outputStream.close();
            if (HttpURLConnection.HTTP_OK == myURLConnection.getResponseCode()) {
                in = new BufferedReader(new InputStreamReader(myURLConnection.getInputStream()));
                String line = null;
                while ((line = in.readLine()) != null) {
                    sbf.append(line);
                }
                in.close();
            }
            myURLConnection.disconnect();
            String content = sbf.toString();
            LogUtil.i("  post请求返回：   " + content);
            return content;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new UnsupportedEncodingException(PuddingException.TIMEOUT_ERROR);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            throw new IllegalStateException(PuddingException.TIMEOUT_ERROR);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(PuddingException.TIMEOUT_ERROR);
        }
    }
}
