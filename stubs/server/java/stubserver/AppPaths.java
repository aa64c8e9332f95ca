// The backend replacement's app paths: the newest version of the app the server offers.
package stubserver;

import java.util.Map;

public class AppPaths {

    static class Release {
        Map<String, Object> latest;
    }

    static void register(StubServer server) {
        server.route("/api/app/jin_android_version",
                r -> server.state.part(Release.class, () -> StubServer.seed("app.json", Release.class)).latest);
    }
}
