// Stand-in for the social-network kit's Tweet model: the fields of the service's JSON that the
// tweet view shows.
package com.twitter.sdk.android.core.models;

public class Tweet {

    public String text;

    public User user;
}
