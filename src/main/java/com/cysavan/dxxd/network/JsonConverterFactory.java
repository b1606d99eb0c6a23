/*
 * Plugs a Gson-backed converter pair into Retrofit: request bodies are written straight to UTF-8
 * JSON, while a response body is first parsed as a JSONObject and only its "data" field is handed
 * to the Gson TypeAdapter for the target type. The factory holds one Gson, and both converter
 * methods ask it for an adapter per Type and wrap that adapter in the matching inner converter.
 * The response side rewrites number, boolean and plain-text data into a {"data": ...} object
 * before adapting, so the target type must read either that wrapper or the raw JSON of data.
 */
package com.cysavan.dxxd.network;

import retrofit2.Retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json的converter工厂
 * 请求和响应的转换都在一个类里面实现
 *
 */
public class JsonConverterFactory extends retrofit2.Converter.Factory {

    //创建自身实例
    public static JsonConverterFactory create() {
        // Uses a default Gson with no custom type adapters registered.
        return createWithGson(new Gson());
    }

    //创建带有Gson对象的实例
    public static JsonConverterFactory createWithGson(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    /** Returns a new instance which writes using {@code gson}. */
    private JsonConverterFactory(Gson gson) {
        // Every adapter lookup goes through this gson, so a null is rejected when the factory is
        // built rather than on the first request.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    private final Gson gson;

    @Override
    public retrofit2.Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        /** 返回一个自定义的JSON转换器 */
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The adapter is resolved once per Type, when Retrofit asks for the converter, not once
        // per response.
        return new GsonResponseBodyConverter<>(adapter);
    }

    @Override
    public retrofit2.Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        /** 返回一个自定义的JSON转换器 */
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    /**
     * Gson 序列化
     *
     */
    public class GsonRequestBodyConverter<T> implements retrofit2.Converter<T, RequestBody> {

        private final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        private final Charset UTF_8 = Charset.forName("UTF-8");

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            /** 对象序列化 */
            Buffer buffer = new Buffer();
            // The JSON is written as UTF-8 characters into an okio Buffer, and the buffer's bytes
            // become the request body.
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // The writer layers hold characters until flushed, so without this flush
            // readByteString could return an empty or cut-off body.
            jsonWriter.flush();
            // The content type names charset UTF-8 to match the writer's encoding.
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }

    /**
     * Gson 反序列化
     *
     */
    public class GsonResponseBodyConverter<T> implements retrofit2.Converter {

        private final TypeAdapter<T> adapter;

        GsonResponseBodyConverter(TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        @Override
        public Object convert(Object value) throws IOException {
            // Retrofit calls this raw-typed method; it casts to ResponseBody and hands off to the
            // typed overload below.
            return convert((ResponseBody) value);
        }

        public T convert(ResponseBody responseBody) throws IOException {
            JSONObject json = null;
            T t = null;

            try {
                // The whole body is read as text; a body that is not a JSON object becomes an
                // IOException, which Retrofit reports as a failed call.
                String result = responseBody.string();
                json = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
                throw new IOException(e);
            }

            // data为空时
            if (json.isNull("data")) {
                // A missing or JSON-null data field is adapted from an empty array, so the target
                // type must accept "[]"; for a list type this gives an empty list.
                return adapter.fromJson("[]");
            } else {
                try {
                    // getString returns data as text, so an object or array comes back as its JSON
                    // source and a number as its digits.
                    String valueString = json.getString("data");

                    // 判断data的类型
                    if (isNumeric(valueString)) {
                        // Whole numbers in long range, e.g. data 42, become {"data":"42"} with the
                        // value quoted; a decimal such as 1.5 fails Long.parseLong and falls
                        // through to the later branches.
                        t = adapter.fromJson(String.format("{\"data\":\"%s\"}", valueString));
                    } else if (isBoolean(valueString) ) {
                        // The exact texts true and false become {"data":"true"} or
                        // {"data":"false"}.
                        t = adapter.fromJson(String.format("{\"data\":\"%s\"}", valueString));
                    } else if (isPlainText(valueString) && !(json.get("data") instanceof JSONObject)) {
                        // JSONObject.quote keeps quotes and backslashes escaped, e.g. the text ok
                        // becomes {"data":"ok"}.
                        t = adapter.fromJson("{\"data\":" + JSONObject.quote(valueString) + "}");
                            // 非文本，为JSON字符串
                    } else {
                        // Objects, arrays and any text holding ':' or a bracket are passed to the
                        // adapter as raw JSON text.
                        t = adapter.fromJson(valueString);
                    }
                } catch (JSONException e) {e.printStackTrace();}
            }
            // If reading data throws JSONException, the trace is printed and t stays null, so the
            // call yields null instead of failing.
            return t;
        }

        /**
         * 判断字符串是否为数字
         * 注：字符串经过<code>Long.parseLong()</code>不抛异常才认为是数字
         */
        private boolean isNumeric(String str) {
            // Digits with an optional sign pass; null, empty text and values beyond the long range
            // count as non-numeric.
            try { Long.parseLong(str); }
            catch (NumberFormatException e) { return false; }
            return true;
        }

        /** 判断字符串是否为布尔型 */
        private boolean isBoolean(String str) {
            return str != null && (str.equals("true") || str.equals("false"));
        }

        /** 判断字符串是否为文本 */
        private boolean isPlainText(String str) {
            if (str == null)
                return false;
            else {
                // Text counts as plain only when it holds none of ':', '[' or ']', so a value like
                // a:b is sent to the raw JSON branch instead.
                boolean colon = str.contains(":");
                boolean leftSquareBracket = str.contains("[");
                boolean rightSquareBracket = str.contains("]");
                return !(colon || leftSquareBracket || rightSquareBracket);
            }
        }

    }
}
