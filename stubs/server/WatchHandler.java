// Part of the backend stand-in (see StubServer): the WatchApiService endpoints on the watch host
// (apiServer/api/...). So far the home info that SelectSystemActivity and LoginFragment route by;
// getUploadToken is served by QiniuHandler.
package server;

public class WatchHandler {

    WatchHandler(StubServer server) {
        // The watch API's success is status 1, sent with the watch once one is bound; status 0
        // means no watch yet, which the app stores as bind type 0 before opening the watch screen.
        server.on(StubServer.Api.WATCH, "GET", "apiServer/api/watch/home/getHomeInfo",
                r -> r.user() == null ? StubServer.fail(105, "not logged in") : StubServer.reply(0, "no watch bound", null));
    }
}
