// Stand-in for the AWS API Gateway mobile connector: thrown when the service answers with an error
// status; getStatusCode() gives it.
package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.AmazonServiceException;

public class ApiClientException extends AmazonServiceException {

    public ApiClientException(String message) {
        super(message);
    }
}
