/*
 * Adds device and app details to every outgoing HTTP call and builds the one Retrofit API object
 * the app uses for its server calls. getInstance creates the single instance under a class lock,
 * and its constructor builds one OkHttpClient and the RequestApis proxy around it. Each call
 * passes through requestInterceptor first and then through the logging interceptor. The
 * interceptor reads the shared static Config fields, so Config must be filled in, as
 * UnityAndroidHelp.initConf does, before the first request goes out.
 */
package com.zaldarel.unity.util;

import android.os.Build;
import android.util.Log;

import com.elrevia.hexblock.BuildConfig;
import com.qq.e.comm.util.StringUtil;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestFactory {

    /**
     * Both are set only by the private constructor on the first getInstance call, so _sApis is
     * non-null once an instance exists.
     */
    private static RequestFactory _sRequestFactory;
    private static RequestApis _sApis;


    private final OkHttpClient okHttpClient;

    /**
     * Adds headers to each request, appends the common device parameters to GET queries and form
     * POSTs, then buffers the response body so checkSession can inspect it.
     */
    private Interceptor requestInterceptor = new Interceptor() {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            try {
                //添加基本请求参数
                HashMap<String, String> params = new HashMap<>();
                // One map feeds both the GET and the POST branch. HashMap order is not fixed, so
                // the order of the added parameters can vary from call to call.
                params.put("imei", Config._Imei);
                params.put("mac", Config._Mac);
                params.put("device_type", Config._DeviceType);
                params.put("app_code", Config._AppCode);
                params.put("app_name", Config._AppName);
                params.put("channel", Config._Channel);
                params.put("app_ver", String.valueOf(Config._APP_VER));
                params.put("ver_name", Config._APP_VERNAME);
                params.put("screen_width", String.valueOf(Config._ScreenWidth));
                params.put("screen_height", String.valueOf(Config._ScreenHeight));
                params.put("android_id", String.valueOf(Config._AndroidId));
                params.put("os_ver", Config._OsVer);
                params.put("model", Config._Model);
                params.put("language", Config._Language);
                params.put("vendor", Build.BRAND);


                // Any User-Agent the caller set is replaced with Config._UA, which getUserAgent
                // has already escaped to printable ASCII.
                Request.Builder requestBuilder = chain.request().newBuilder()
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", Config._UA);

                // The header value comes from the current epoch milliseconds, so it differs on
                // every call. The header is left out when generatePassword returns null.
                String secret = DataEncrypt.generatePassword("" + new Date().getTime());
                if (secret != null)
                    requestBuilder.addHeader("secret", secret);

                // Optional headers are sent only when the value is non-empty, so an IMEI stored as
                // "" because permission was missing sends no IMEI header.
                if (!StringUtil.isEmpty(Config.unityDeviceId))
                    requestBuilder.addHeader("UnityDeviceID", Config.unityDeviceId);

                if (!StringUtil.isEmpty(Config._Imei))
                    requestBuilder.addHeader("IMEI", Config._Imei);

                if (!StringUtil.isEmpty(Config._AndroidId))
                    requestBuilder.addHeader("AndroidID", Config._AndroidId);

                //添加Token
                if (Config.userBean.getToken() != null)
                    requestBuilder.addHeader("token", Config.userBean.getToken());

                // The token check above calls Config.userBean directly, so userBean must be loaded
                // first. initConf loads it, and intial runs initConf before checkUpdate makes the
                // first call.
                Request request = requestBuilder.build();

                // For GET, every parameter is appended to the existing query, including entries
                // whose value is null.
                if (request.method().equalsIgnoreCase("GET")) {
                    HttpUrl httpUrl = request.url();
                    HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                    }

                    httpUrl = urlBuilder.build();

                    request = request.newBuilder().url(httpUrl).build();
                } else if (request.method().equalsIgnoreCase("POST") && request.body() instanceof FormBody) {
                    // A form POST is rebuilt because a FormBody cannot be changed in place. POSTs
                    // with any other body type, and all other methods, pass through unchanged.
                    FormBody.Builder bodyBuilder = new FormBody.Builder();
                    FormBody formBody = ((FormBody) request.body());
                    // The original fields are copied in their already-encoded form, so their
                    // encoding does not change when the form is rebuilt.
                    for (int i = 0; i < formBody.size(); i++) {
                        bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                    }
                    //重新构造
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        String name = entry.getKey();
                        String value = entry.getValue();
                        // Null values are skipped here, since a form field needs a value. The
                        // values are added as already encoded and are not escaped again.
                        if (value != null)
                            bodyBuilder.addEncoded(name, value);
                    }

                    formBody = bodyBuilder.build();
                    request = request.newBuilder().post(formBody).build();


                }


                // chain.proceed passes the rebuilt request to the next interceptor, which is the
                // logger, so the log shows the added headers and parameters.
                Response response = chain.proceed(request);
                ResponseBody responseBody = response.body();
                MediaType contentType = responseBody.contentType();
                // string() reads and consumes the whole body. That is why a new body is built from
                // the same text and content type before the response is returned.
                String body = responseBody.string();

                checkSession(body, request.url());

                ResponseBody newResponseBody = ResponseBody.create(contentType, body);

                return response.newBuilder()
                        .body(newResponseBody)
                        .build();


            } catch (Throwable e) {
                // Any failure, including runtime errors, is wrapped in an IOException so callers
                // get it as an ordinary request failure.
                throw new IOException(e);
            }
        }
    };

    private RequestFactory() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
                Log.e("okhttp3", s);
            }
        });
        // Full request and response bodies are logged, at error level, only in debug builds.
        // Release builds log nothing.
        logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);


        // Both timeouts are 30 seconds. requestInterceptor is added first, so it runs before the
        // logger on every call.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(requestInterceptor)
                .addInterceptor(logging)
                .build();

        // The base URL can be overridden with the "service.base" system property. Gson turns the
        // JSON replies into beans, and Retrofit methods return RxJava 2 observables.
        _sApis = new Retrofit.Builder()
                .baseUrl(System.getProperty("service.base", "https://service.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build().create(RequestApis.class);
    }


    /**
     * The class lock makes sure concurrent first calls build only one client and API object.
     */
    public static RequestFactory getInstance() {
        synchronized (RequestFactory.class) {
            if (_sRequestFactory == null)
                _sRequestFactory = new RequestFactory();

            return _sRequestFactory;
        }
    }

    /**
     * 请求API
     */
    public RequestApis api() {
        return _sApis;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }


    /**
     * Parses the body as JSON and reads "rc", with -1 when the key is absent. Bodies that are not
     * JSON throw inside the try and only print a stack trace, so the response still goes through.
     */
    private void checkSession(String body, HttpUrl url) {
        try {
            JSONObject object = new JSONObject(body);
            long code = object.optLong("rc", -1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
