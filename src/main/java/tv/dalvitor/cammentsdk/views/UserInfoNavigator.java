/*
 * Contract of four no-argument navigation actions that an implementing view must provide.
 */
package tv.dalvitor.cammentsdk.views;

interface UserInfoNavigator {

    void switchToFbUserInfo();

    void switchToFbUserLogout();

    void hideUserInfoContainer();

    void switchGroupContainer();

}
