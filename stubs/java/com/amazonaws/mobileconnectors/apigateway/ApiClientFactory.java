// Stand-in for the AWS API Gateway mobile connector: builds a client for an interface annotated
// with @Service/@Operation/@Parameter that turns each call into an HTTP request. The endpoint is
// the system property apigateway.endpoint when set, else the interface's @Service endpoint.
// Requests carry the API key (x-api-key) but are not signed with the credentials.
package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;
import com.amazonaws.mobileconnectors.apigateway.annotation.Parameter;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The builder here takes only a credentials provider and an API key, while the AWS connector's
 * factory also has setters for an endpoint, a region and a client configuration.
 */
public class ApiClientFactory {

    private static final String ENDPOINT_PROPERTY = "apigateway.endpoint";

    private AWSCredentialsProvider credentialsProvider;
    private String apiKey;

    public ApiClientFactory credentialsProvider(AWSCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
        return this;
    }

    public ApiClientFactory apiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public <T> T build(Class<T> apiClass) {
        return apiClass.cast(Proxy.newProxyInstance(apiClass.getClassLoader(), new Class<?>[]{apiClass},
                new ApiInvocationHandler(apiClass.getAnnotation(Service.class).endpoint(), apiKey)));
    }

    private static class ApiInvocationHandler implements InvocationHandler {

        private final Gson gson = new Gson();
        private final String serviceEndpoint;
        private final String apiKey;

        ApiInvocationHandler(String serviceEndpoint, String apiKey) {
            this.serviceEndpoint = serviceEndpoint;
            this.apiKey = apiKey;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            Operation operation = method.getAnnotation(Operation.class);
            if (operation == null) {
                throw new UnsupportedOperationException(method.getName() + " has no @Operation");
            }

            // Annotated arguments fill the path, query and headers; the one without @Parameter is
            // the JSON body.
            String path = operation.path();
            StringBuilder query = new StringBuilder();
            Map<String, String> headers = new LinkedHashMap<>();
            Object body = null;
            Annotation[][] annotations = method.getParameterAnnotations();
            for (int i = 0; args != null && i < args.length; i++) {
                Parameter parameter = null;
                for (Annotation annotation : annotations[i]) {
                    if (annotation instanceof Parameter) {
                        parameter = (Parameter) annotation;
                    }
                }
                if (parameter == null) {
                    body = args[i];
                } else if (args[i] != null) {
                    String value = String.valueOf(args[i]);
                    if ("path".equals(parameter.location())) {
                        path = path.replace("{" + parameter.name() + "}", encode(value).replace("+", "%20"));
                    } else if ("header".equals(parameter.location())) {
                        headers.put(parameter.name(), value);
                    } else {
                        query.append(query.length() == 0 ? '?' : '&')
                                .append(encode(parameter.name())).append('=').append(encode(value));
                    }
                }
            }

            String endpoint = System.getProperty(ENDPOINT_PROPERTY);
            if (endpoint == null || endpoint.isEmpty()) {
                endpoint = serviceEndpoint;
            }
            String httpMethod = operation.method();
            String text;
            int status;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(endpoint + path + query).openConnection();
                try {
                    conn.setRequestMethod(httpMethod);
                    conn.setRequestProperty("Accept", "application/json");
                    if (apiKey != null) {
                        conn.setRequestProperty("x-api-key", apiKey);
                    }
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                    if ("POST".equals(httpMethod) || "PUT".equals(httpMethod)) {
                        byte[] bytes = (body == null ? "" : gson.toJson(body)).getBytes("UTF-8");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/json");
                        conn.setFixedLengthStreamingMode(bytes.length);
                        OutputStream out = conn.getOutputStream();
                        out.write(bytes);
                        out.close();
                    }
                    status = conn.getResponseCode();
                    InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                    text = in == null ? "" : read(in);
                } finally {
                    conn.disconnect();
                }
            } catch (IOException e) {
                throw new AmazonClientException("Unable to execute HTTP request: " + e.getMessage(), e);
            }

            if (status < 200 || status >= 300) {
                ApiClientException error = new ApiClientException(text.isEmpty() ? "HTTP " + status : text);
                error.setStatusCode(status);
                throw error;
            }
            if (method.getReturnType() == void.class || text.trim().isEmpty()) {
                return null;
            }
            return gson.fromJson(text, method.getGenericReturnType());
        }

        private static String encode(String value) throws IOException {
            return URLEncoder.encode(value, "UTF-8");
        }

        private static String read(InputStream in) throws IOException {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        }
    }
}
