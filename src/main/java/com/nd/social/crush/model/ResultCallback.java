/*
 * Completion callback for repository calls: success carries a result and a null error, failure
 * carries a null result and the exception.
 */
package com.nd.social.crush.model;

public interface ResultCallback<T> {
    void onResult(boolean success, T result, Exception error);
}
