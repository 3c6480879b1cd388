/*
 * Bundles an upload context, request and response into a Report. getText joins the component name,
 * the exception's class and message, and the request and response logs into one text. upload
 * writes that text at error level through Logger. The Report keeps references only, so it reads
 * the context's exception when getText runs.
 */
package com.nd.sdp.android.uc.client.rest.upload;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.sdp.android.uc.client.log.NetworkRequestLog;
import com.nd.sdp.android.uc.client.log.ResponseLog;
import com.nd.smartcan.commons.util.logger.Logger;

import retrofit.client.Response;

/**
 * 网络异常报告：组件名、请求、响应和异常，upload 记入应用日志
 */
public final class ExceptionBuilderFactory {
    private ExceptionBuilderFactory() {
    }

    public static Report build(UploadContext context, NetworkRequest request, Response response) {
        return new Report(context, request, response);
    }

    public static final class Report {
        private final UploadContext mContext;
        private final NetworkRequest mRequest;
        private final Response mResponse;

        Report(UploadContext context, NetworkRequest request, Response response) {
            mContext = context;
            mRequest = request;
            mResponse = response;
        }

        public String getText() {
            // A null exception leaves the part after the component name empty. A null request or
            // response becomes the loggers' "none" lines. mContext itself must not be null.
            Exception e = mContext.getException();
            return "component " + mContext.getComponentName() + ": "
                    + (e == null ? "" : e.getClass().getSimpleName() + " " + e.getMessage()) + "\n"
                    + new NetworkRequestLog().render(mRequest) + "\n" + new ResponseLog().render(mResponse);
        }

        public void upload() {
            Logger.e(ExceptionBuilderFactory.class, getText());
        }
    }
}
