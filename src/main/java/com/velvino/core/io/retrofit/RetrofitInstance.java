package com.velvino.core.io.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance every ApiService call goes through. Every call passes its full url
 * with @Url, so the base url is only the placeholder Retrofit requires and is never requested.
 * String bodies travel as plain text; every other type is read and written as JSON.
 */
public final class RetrofitInstance {

    private static final String PLACEHOLDER_BASE_URL = "http://localhost/";

    private static Retrofit retrofit;

    private RetrofitInstance() {
    }

    public static synchronized Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(PLACEHOLDER_BASE_URL)
                    .addConverterFactory(new PlainTextConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    // callbacks on the main thread, as Retrofit does on Android
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }

    /**
     * Reads a String response as the raw body text and sends a String body as it is, for the
     * calls that want the text unparsed (stringRequest, getRawWidgetTabFeeds, sendFcmPostData).
     */
    private static final class PlainTextConverterFactory extends Converter.Factory {

        private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type != String.class) {
                return null;
            }
            return (Converter<ResponseBody, String>) ResponseBody::string;
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            if (type != String.class) {
                return null;
            }
            return (Converter<String, RequestBody>) value -> RequestBody.create(TEXT, value);
        }
    }
}
