/*
 * Sends a request described by an Apache HttpUriRequest over HttpURLConnection, copying its
 * method, headers and body. connect opens and checks the connection; dataRequest gathers the
 * headers and body into a CBHttpResponse, and fileRequest saves the body to a file. The timeout
 * and the JSESSIONID value are static, so every instance shares them. Each request carries the
 * last session id seen, and a reply setting a new one replaces it and is passed to
 * CBSessionManager.updateSession.
 */
package com.lanvelix.cbframework.communication;

import com.lanvelix.cbframework.common.exception.CBException;
import com.lanvelix.cbframework.common.util.CBFileOperator;
import com.lanvelix.cbframework.common.util.CBStreamOperator;
import com.lanvelix.cbframework.security.CBSessionManager;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicHeader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发出一个 HttpGet/HttpPost 请求。会话号（JSESSIONID）在请求之间保留并随请求带回；
 * 带会话号的应答用来更新会话（CBSessionManager.updateSession）。应答头的名字写成 Service-Number 的形式。
 */
public class CBHttpRequestImp implements CBHttpRequest {
    /**
     * In milliseconds, used for both connect and read, with 30000 as the default; a change affects
     * every later request.
     */
    private static int timeout = 30000;
    /**
     * The last JSESSIONID seen in any dataRequest reply. It is null until the first one, so
     * earlier requests go out without a Cookie.
     */
    private static String sessionCookie;

    private final HttpUriRequest request;

    public CBHttpRequestImp(HttpUriRequest request) {
        this.request = request;
    }

    public static void setTimeout(int timeout) {
        CBHttpRequestImp.timeout = timeout;
    }

    private HttpURLConnection connect() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) request.getURI().toURL().openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setRequestMethod(request.getMethod());
        for (Header header : request.getAllHeaders()) {
            connection.addRequestProperty(header.getName(), header.getValue());
        }
        if (sessionCookie != null) {
            // setRequestProperty replaces any Cookie header copied from the request, so only the
            // session cookie is sent.
            connection.setRequestProperty("Cookie", "JSESSIONID=" + sessionCookie);
        }
        if (request instanceof HttpEntityEnclosingRequest) {
            HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
            if (entity != null) {
                // Only requests carrying an entity write output. The body is fully written and
                // closed before the response code is read.
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                try {
                    entity.writeTo(out);
                } finally {
                    out.close();
                }
            }
        }
        // Any status other than 200 becomes an IOException, which the callers wrap as MPHR001 or
        // MPHR002.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + connection.getResponseCode() + " " + request.getURI());
        }
        return connection;
    }

    @Override
    public CBHttpResponse dataRequest() throws CBException {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = connect();
            in = connection.getInputStream();
            List<Header> headers = new ArrayList<Header>();
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                // getHeaderFields lists the status line under a null key, which is skipped;
                // repeated headers become separate entries.
                if (field.getKey() != null) {
                    for (String value : field.getValue()) {
                        headers.add(new BasicHeader(canonicalName(field.getKey()), value));
                    }
                }
            }
            CBHttpResponse response = new CBHttpResponse(headers.toArray(new Header[0]),
                    CBStreamOperator.getInputStreamBytes(in));
            // The cookie is stored before updateSession is called, so requests made during the
            // update already carry the new id.
            if (response.getSessionId() != null) {
                sessionCookie = response.getSessionId();
                CBSessionManager.updateSession(this, response);
            }
            return response;
        } catch (CBException e) {
            // A CBException raised inside the try passes through unchanged; anything else is
            // wrapped as MPHR001.
            throw e;
        } catch (Exception e) {
            throw new CBException(e, "MPHR001");
        } finally {
            // The stream and connection are released on every path, including failures after
            // connect.
            CBStreamOperator.close(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** 应答头名字不分大小写，统一写成 Service-Number 这样的形式。 */
    private static String canonicalName(String name) {
        StringBuilder canonical = new StringBuilder(name.length());
        boolean wordStart = true;
        for (char c : name.toCharArray()) {
            canonical.append(wordStart ? Character.toUpperCase(c) : Character.toLowerCase(c));
            // The first letter and each letter after a hyphen are uppercased, and all others
            // lowercased, so SET-COOKIE and set-cookie both become Set-Cookie.
            wordStart = c == '-';
        }
        return canonical.toString();
    }

    @Override
    public void fileRequest(String fileName, CBFileDownloadListener listener) throws CBException {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = connect();
            in = connection.getInputStream();
            // The body is held in memory and then written out. Headers are not read here, so a
            // cookie in a download reply does not update the session.
            CBFileOperator.saveToFileByBytes(fileName, CBStreamOperator.getInputStreamBytes(in));
        } catch (CBException e) {
            throw e;
        } catch (Exception e) {
            throw new CBException(e, "MPHR002");
        } finally {
            CBStreamOperator.close(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
