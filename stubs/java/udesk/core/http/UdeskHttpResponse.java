// Stand-in for the Udesk SDK's response (customer-service chat SDK, not served by a registry): what
// a stack fills in from the HTTP answer.
package udesk.core.http;

import java.io.InputStream;
import java.util.Map;

public class UdeskHttpResponse {
    long contentLength;
    int responseCode;
    InputStream contentStream;
    Map<String, String> headers;

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setContentStream(InputStream contentStream) {
        this.contentStream = contentStream;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
