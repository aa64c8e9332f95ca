// Stand-in for the Udesk SDK's request (customer-service chat SDK, not served by a registry): the
// method (0 for GET) and the address a stack sends.
package udesk.core.http;

public class UdeskRequest {
    private final int method;
    private final String url;

    public UdeskRequest(int method, String url) {
        this.method = method;
        this.url = url;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }
}
