// Stand-in for the Udesk SDK's HTTP stack interface (customer-service chat SDK, not served by a
// registry): the one method its stacks implement.
package udesk.core.http;

public interface UdeskHttpStack {

    UdeskHttpResponse performRequest(UdeskRequest request);
}
