/*
 * Immutable holder built only through Builder. Each setter returns the builder for chaining, and
 * build() copies the builder's current fields into a new object, so later builder changes do not
 * reach it. Fields never set stay null.
 */
package com.nd.sdp.android.uc.client.rest.upload;

import com.nd.smartcan.core.restful.ClientResource;

/**
 * 一次异常上报的内容：组件名、出错的请求资源和异常
 */
public class UploadContext {
    private final String mComponentName;
    private final ClientResource mClientResource;
    private final Exception mException;

    /**
     * The constructor is private, so Builder is the only way to create one.
     */
    private UploadContext(Builder builder) {
        mComponentName = builder.mComponentName;
        mClientResource = builder.mClientResource;
        mException = builder.mException;
    }

    public String getComponentName() {
        return mComponentName;
    }

    public ClientResource getClientResource() {
        return mClientResource;
    }

    public Exception getException() {
        return mException;
    }

    public static class Builder {
        private String mComponentName;
        private ClientResource mClientResource;
        private Exception mException;

        public Builder setComponentName(String componentName) {
            mComponentName = componentName;
            return this;
        }

        public Builder setClientResource(ClientResource clientResource) {
            mClientResource = clientResource;
            return this;
        }

        public Builder setException(Exception exception) {
            mException = exception;
            return this;
        }

        public UploadContext build() {
            return new UploadContext(this);
        }
    }
}
