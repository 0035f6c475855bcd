// Part of the backend stand-in (see StubServer): the PetApiServices endpoints on the pet host
// (petapi/...). So far the one SelectSystemActivity and LoginFragment route by: the pet home of a
// user with no pet yet. PetApiServices.uptPwd goes to the car host and is served by ClwMyHandler;
// its getUploadToken by QiniuHandler.
package server;

public class PetHandler {

    PetHandler(StubServer server) {
        // Status 0 routes to the pet main screen; rescode (kept by the app as the pet bind code)
        // is "0" and no data is sent while the user has no pet.
        server.on(StubServer.Api.PET, "GET", "petapi/devUserApi/getPetsHomeInfo",
                r -> server.users.get(r.intParam("uid", -1)) == null
                        ? StubServer.fail(101, "account does not exist") : StubServer.ok(null));
    }
}
