// Stand-in for the AWS API Gateway mobile connector: the raw response to an ApiRequest (type only).
package com.amazonaws.mobileconnectors.apigateway;

public class ApiResponse {
}
