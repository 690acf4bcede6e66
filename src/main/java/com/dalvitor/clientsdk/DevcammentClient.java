/*
 * Declares the backend's HTTP API as a Java interface that the API Gateway mobile SDK turns into a
 * client. Each method's @Operation gives the HTTP method and a path relative to the @Service
 * endpoint. Annotated arguments go into the query string or replace a {placeholder} in the path.
 * The one unannotated argument, where present, becomes the JSON body. Model return types are
 * filled from the JSON reply, void methods return nothing to the caller, and execute covers
 * requests the typed methods do not.
 */
package com.dalvitor.clientsdk;

import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;
import com.amazonaws.mobileconnectors.apigateway.annotation.Parameter;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;
import com.dalvitor.clientsdk.model.Dalvitor;
import com.dalvitor.clientsdk.model.DalvitorInRequest;
import com.dalvitor.clientsdk.model.DalvitorList;
import com.dalvitor.clientsdk.model.Deeplink;
import com.dalvitor.clientsdk.model.FacebookFriendList;
import com.dalvitor.clientsdk.model.OpenIdToken;
import com.dalvitor.clientsdk.model.PublicGroupList;
import com.dalvitor.clientsdk.model.Show;
import com.dalvitor.clientsdk.model.ShowList;
import com.dalvitor.clientsdk.model.ShowUuid;
import com.dalvitor.clientsdk.model.UpdateUserStateInGroupRequest;
import com.dalvitor.clientsdk.model.Usergroup;
import com.dalvitor.clientsdk.model.UsergroupList;
import com.dalvitor.clientsdk.model.Userinfo;
import com.dalvitor.clientsdk.model.UserinfoList;

@Service(endpoint = "https://api-gateway.example/dev")
public interface DevcammentClient {
        /**
         * Both values are sent as query parameters, so deeplinkHash and os appear in the URL
         * rather than in a body.
         */
        @Operation(path = "/deferred-deeplink", method = "GET")
        Deeplink deferredDeeplinkGet(@Parameter(name="deeplinkHash", location="query") String deeplinkHash, @Parameter(name="os", location="query") String os);

/**
     *
     * Get the authorizer identity id token
     * @param fbAccessToken
     * @return OpenIdToken
     */
        @Operation(path = "/users/get-open-id-token", method = "GET")
        OpenIdToken usersGetOpenIdTokenGet(@Parameter(name="fbAccessToken", location="query") String fbAccessToken);

        /**
         * Takes no arguments, so the request carries no path value, query parameter or body.
         */
        @Operation(path = "/me/uuid", method = "PUT")
        void meUuidPut();

        /**
         * Takes the same fbAccessToken query parameter as usersGetOpenIdTokenGet and returns the
         * reply parsed into FacebookFriendList.
         */
        @Operation(path = "/me/fb-friends", method = "GET")
        FacebookFriendList meFbFriendsGet(@Parameter(name="fbAccessToken", location="query") String fbAccessToken);

        /**
         * Takes no arguments; each returned item holds only a groupUuid and a timestamp.
         */
        @Operation(path = "/me/groups", method = "GET")
        UsergroupList meGroupsGet();

        @Operation(path = "/userinfo", method = "GET")
        Userinfo userinfoGet();

        @Operation(path = "/publicgroups", method = "GET")
        PublicGroupList publicgroupsGet();

        /**
         * A POST with no body at all; the reply is parsed into a Usergroup.
         */
        @Operation(path = "/usergroups", method = "POST")
        Usergroup usergroupsPost();

        /**
         * groupUuid replaces the {groupUuid} placeholder and body becomes JSON such as
         * {"showUuid":"..."}; under Gson's defaults a null showUuid is left out of that JSON.
         */
        @Operation(path = "/usergroups/{groupUuid}/deeplink", method = "POST")
        Deeplink usergroupsGroupUuidDeeplinkPost(@Parameter(name="groupUuid", location="path") String groupUuid, ShowUuid body);

        /**
         * Path parameters are matched to placeholders by name, not by position, so dalvitorUuid
         * comes first in the argument list yet fills the second placeholder.
         */
        @Operation(path = "/usergroups/{groupUuid}/camments/{dalvitorUuid}", method = "DELETE")
        void usergroupsGroupUuidCammentsDalvitorUuidDelete(@Parameter(name="dalvitorUuid", location="path") String dalvitorUuid, @Parameter(name="groupUuid", location="path") String groupUuid);

/**
     *
     * Get a list of camments from a user group
     * @param groupUuid 
     * @param lastKey 
     * @param limit 
     * @return DalvitorList
     */
        @Operation(path = "/usergroups/{groupUuid}/camments", method = "GET")
        DalvitorList usergroupsGroupUuidCammentsGet(@Parameter(name="groupUuid", location="path") String groupUuid, @Parameter(name="lastKey", location="query") String lastKey, @Parameter(name="limit", location="query") String limit);

        /**
         * The DalvitorInRequest argument is the body. The void return means the server's reply is
         * not returned to the caller.
         */
        @Operation(path = "/usergroups/{groupUuid}/camments", method = "POST")
        void usergroupsGroupUuidCammentsPost(@Parameter(name="groupUuid", location="path") String groupUuid, DalvitorInRequest body);

        /**
         * GET and POST share /camments/{dalvitorUuid} and only the method tells them apart; the
         * GET returns the single Dalvitor parsed from the reply.
         */
        @Operation(path = "/camments/{dalvitorUuid}", method = "GET")
        Dalvitor cammentsDalvitorUuidGet(@Parameter(name="dalvitorUuid", location="path") String dalvitorUuid);

        /**
         * No body is sent; only the path identifies the dalvitor.
         */
        @Operation(path = "/camments/{dalvitorUuid}", method = "POST")
        void cammentsDalvitorUuidPost(@Parameter(name="dalvitorUuid", location="path") String dalvitorUuid);

        /**
         * The pin is removed with DELETE and set with PUT on the same path, and both take only the
         * dalvitor id.
         */
        @Operation(path = "/camments/{dalvitorUuid}/pin", method = "DELETE")
        void cammentsDalvitorUuidPinDelete(@Parameter(name="dalvitorUuid", location="path") String dalvitorUuid);

        @Operation(path = "/camments/{dalvitorUuid}/pin", method = "PUT")
        void cammentsDalvitorUuidPinPut(@Parameter(name="dalvitorUuid", location="path") String dalvitorUuid);

        /**
         * A POST with only the group id in the path and no body; nothing is returned to the
         * caller.
         */
        @Operation(path = "/usergroups/{groupUuid}/iot", method = "POST")
        void usergroupsGroupUuidIotPost(@Parameter(name="groupUuid", location="path") String groupUuid);

        @Operation(path = "/usergroups/{groupUuid}", method = "GET")
        Usergroup usergroupsGroupUuidGet(@Parameter(name="groupUuid", location="path") String groupUuid);

        /**
         * Takes no lastKey or limit, and UserinfoList has no lastKey field, unlike the group
         * camments GET.
         */
        @Operation(path = "/usergroups/{groupUuid}/users", method = "GET")
        UserinfoList usergroupsGroupUuidUsersGet(@Parameter(name="groupUuid", location="path") String groupUuid);

        @Operation(path = "/usergroups/{groupUuid}/users", method = "POST")
        void usergroupsGroupUuidUsersPost(@Parameter(name="groupUuid", location="path") String groupUuid, ShowUuid body);

        /**
         * This uses the same by-name matching as the dalvitor delete: userId comes first but fills
         * {userId}.
         */
        @Operation(path = "/usergroups/{groupUuid}/users/{userId}", method = "DELETE")
        void usergroupsGroupUuidUsersUserIdDelete(@Parameter(name="userId", location="path") String userId, @Parameter(name="groupUuid", location="path") String groupUuid);

        /**
         * As in the DELETE above, both path values bind by name, and the third, unannotated
         * argument becomes the JSON body, e.g. {"state":"..."}.
         */
        @Operation(path = "/usergroups/{groupUuid}/users/{userId}", method = "PUT")
        void usergroupsGroupUuidUsersUserIdPut(@Parameter(name="userId", location="path") String userId, @Parameter(name="groupUuid", location="path") String groupUuid, UpdateUserStateInGroupRequest body);

        @Operation(path = "/shows", method = "GET")
        ShowList showsGet(@Parameter(name="passcode", location="query") String passcode);

        @Operation(path = "/shows/{uuid}", method = "GET")
        Show showsUuidGet(@Parameter(name="uuid", location="path") String uuid);

        /**
         * Returns the same DalvitorList type as the group camments GET but takes no lastKey or
         * limit.
         */
        @Operation(path = "/shows/{uuid}/camments", method = "GET")
        DalvitorList showsUuidCammentsGet(@Parameter(name="uuid", location="path") String uuid);

        @Operation(path = "/ads", method = "GET")
        void adsGet();

        @Operation(path = "/ads/{adUuid}/confirm", method = "POST")
        void adsAdUuidConfirmPost(@Parameter(name="adUuid", location="path") String adUuid);


    /**
     * Sends a hand-built ApiRequest and returns the raw ApiResponse without model parsing, for
     * calls the annotated methods above do not describe.
     */
    ApiResponse execute(ApiRequest request);
}
