// Stand-in for the AWS API Gateway mobile connector: a hand-built request (type only; nothing in
// the project builds one).
package com.amazonaws.mobileconnectors.apigateway;

public class ApiRequest {
}
