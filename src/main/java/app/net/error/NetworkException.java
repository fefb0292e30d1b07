package app.net.error;

import com.squareup.moshi.JsonDataException;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.net.result.ApiError;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLException;

public class NetworkException extends ApiError<Void> {

    /**
     * 异常发生的类型
     */
    @Retention(RetentionPolicy.SOURCE) // 注解仅存在于源码中，在class字节码文件中不包含
    public @interface ErrorTypeMarker {
    }

    // 未知错误
    public final static int UNKNOWN = Integer.MIN_VALUE;

    // IO异常
    public final static int IO_ERROR = 1;

    public final static int GENERAL_ERROR = 2;

    // 路由异常, 主机名未知
    public final static int UNKNOWN_HOST = 3;

    public final static int EXTRA_ERROR = 4;

    // 网络超时
    public final static int TIMEOUT = 5;

    public final static int AUTH_ERROR = 6;

    public final static int CUSTOM_ERROR = 7;

    // 安全相关异常, 一般为Https相关
    public final static int SECURITY_ERROR = 8;

    public final static int CODE_110 = 110;
    public final static int CODE_120 = 120;

    public NetworkException(int errorCode) {
        super(errorCode);
    }

    public NetworkException(int errorCode, String message) {
        super(errorCode, message);
    }

    /**
     * Order matters: SSLException, UnknownHostException and SocketTimeoutException are all
     * IOExceptions, so they must be tested before the IO_ERROR check. A null t falls through to
     * UNKNOWN.
     */
    public static int errorType(Call call, Throwable t) {
        // A non-null call whose isCanceled() is true gives AUTH_ERROR whatever t is.
        if (call != null && call.isCanceled()) {
            return AUTH_ERROR;
        }

        if (t instanceof GeneralSecurityException || t instanceof SSLException) {
            return SECURITY_ERROR;
        }

        if (t instanceof UnknownHostException) {
            return UNKNOWN_HOST;
        }

        if (t instanceof SocketTimeoutException) {
            return TIMEOUT;
        }

        if (t instanceof IOException) {
            return IO_ERROR;
        }

        if (t instanceof JsonDataException) {
            return CUSTOM_ERROR;
        }

        return UNKNOWN;
    }

    /**
     * Returns null when the conversion throws IOException or JsonDataException; other exceptions propagate. The
     * cast is unchecked, so a mismatched classType fails later, where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    public static <T> T execute(Retrofit retrofit, Response<?> call, Class<T> classType) {
        final Converter converter = retrofit.responseBodyConverter(classType, new Annotation[0]);
        T payload = null;
        try {
            payload = (T) converter.convert(call.errorBody());
        } catch (IOException | JsonDataException e) {
            // conversion failed, fall back to null
        }
        return payload;
    }
}
