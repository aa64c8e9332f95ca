/*
 * Performs HTTP GET requests with Apache HttpClient and wraps each result as a UdeskHttpResponse.
 * performRequest hands GET requests (method code 0) to executeGet, which sets headers and timeouts
 * and runs the call through the NBSInstrumentation wrapper; toUdeskResponse then copies the
 * status, length and body stream. Any other method yields null. Checked exceptions are rethrown
 * unchecked through sneakyThrow.
 */
package udesk.core.http;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

@NBSInstrumented
public class UdeskHttpClientStack implements UdeskHttpStack {

    /**
     * Builds a new client for every call, so timeouts set on its params affect only this request.
     */
    private HttpResponse executeGet(String url) {
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(url);
            get.addHeader("charset", HTTP.UTF_8);
            get.addHeader("Accept", "application/json");
            get.addHeader("Content-Type", "application/json; charset=UTF-8");
            // 设置超时时间
            HttpParams httpParams = client.getParams();
            // Waits 15 000 ms to connect and 10 000 ms between reads of data.
            HttpConnectionParams.setConnectionTimeout(httpParams, 15 * 1000); //设置连接超时时间
            HttpConnectionParams.setSoTimeout(httpParams, 10 * 1000); //设置请求超时时间
            if (client instanceof HttpClient) {
                return NBSInstrumentation.execute((HttpClient) client, get);
            }
            return client.execute(get);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Response headers are not copied; callers get an empty map. The content stream is passed on
     * unread, so the caller must consume and close it.
     */
    private UdeskHttpResponse toUdeskResponse(HttpResponse response) {
        UdeskHttpResponse resp = new UdeskHttpResponse();
        HttpEntity entity = response.getEntity();
        resp.setContentLength(entity.getContentLength());
        resp.setResponseCode(response.getStatusLine().getStatusCode());
        try {
            resp.setContentStream(entity.getContent());
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        resp.setHeaders(new HashMap<String, String>());
        return resp;
    }

    @Override
    public UdeskHttpResponse performRequest(UdeskRequest request) {
        //get请求
        String url = request.getUrl();
        // Only method code 0 is handled here; every other code falls through to null.
        if (request.getMethod() == 0) {
            HttpResponse httpResponse = executeGet(url);
            if (httpResponse != null) {
                return toUdeskResponse(httpResponse);
            }
        }
        return null;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown without wrapping. The
        // RuntimeException return type lets callers write "throw sneakyThrow(...)" so the compiler
        // accepts the branch as ending.
        throw (T) thrown;
    }
}
