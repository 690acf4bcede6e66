// Stand-in for the ADA ORM library: a failure creating a table or saving a set.
package com.desandroid.framework.ada.exceptions;

public class AdaFrameworkException extends Exception {

    public AdaFrameworkException(Throwable cause) {
        super(cause);
    }
}
