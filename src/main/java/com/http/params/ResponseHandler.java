/*
 * Declares the calls made on a response handler: the synchronous-mode query, request headers and
 * URI, and start, response, failure, retry, cancel and finish messages.
 */
package com.http.params;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public interface ResponseHandler {

  public boolean getUseSynchronousMode();

  public void setRequestHeaders(Header[] requestHeaders);

  public void setRequestURI(URI requestURI);

  public void sendResponseMessage(HttpResponse response);

  public void sendStartMessage();

  public void sendFinishMessage();

  public void sendCancelMessage();

  public void sendFailureMessage(int statusCode, Header[] headerArray, byte[] responseBody, Throwable error);

  public void sendRetryMessage(int retryNo);
}
