// Stand-in for the social-network kit's User model: the author of a tweet.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class User {

    public String name;

    @SerializedName("screen_name")
    public String screenName;
}
