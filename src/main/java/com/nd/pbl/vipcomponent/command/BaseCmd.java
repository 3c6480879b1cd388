/*
 * Runs star-module requests through StarCommandHelper. doHttpCommand wraps the caller's callback
 * so that exceptions first pass through a shared parser. That parser maps known error codes and
 * HTTP statuses to this component's message strings. doCommand hands the callback over unchanged.
 */
package com.nd.pbl.vipcomponent.command;

import com.nd.pbl.vipcomponent.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCallBackWrapper;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.starmodule.exception.StarExceptionParser;
import com.nd.smartcan.core.restful.Status;

import java.net.HttpURLConnection;

public class BaseCmd {

    public BaseCmd() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected static <T> void doHttpCommand(StarRequest<T> request, StarCallBack<T> callBack) {
        // The wrapper converts failures into messages before the original callback sees them.
        StarCommandHelper.doHttpCommand(request, new ExceptionParserWrapper<T>(callBack));
    }

    /**
     * No wrapper here, so exceptions reach the callback without message mapping.
     */
    public static <T> void doCommand(StarRequest<T> request, StarCallBack<T> callBack) {
        StarCommandHelper.doCommand(request, callBack);
    }

    private static class PblExceptionParser extends StarExceptionParser {

        /**
         * Created eagerly, and this one instance is shared by every wrapper.
         */
        private static PblExceptionParser ourInstance = new PblExceptionParser();

        public static PblExceptionParser getInstance() {
            return ourInstance;
        }

        public PblExceptionParser() {
            // An "APP/NO_NETWORK" error code maps to the no-network message.
            registerErrorCode("APP/NO_NETWORK", R.string.vip_component_http_no_network);

            // HTTP 422 maps to the parse-error message and 408 maps to the timeout message.
            registerHttpStatus(Status.CLIENT_ERROR_UNPROCESSABLE_ENTITY.getCode(), R.string.vip_component_http_parse_error);
            registerHttpStatus(HttpURLConnection.HTTP_CLIENT_TIMEOUT, R.string.vip_component_http_timeout);

            // Any error that is not registered gets this generic message.
            setDefaultMessage(R.string.vip_component_http_error);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private static class ExceptionParserWrapper<T> extends StarCallBackWrapper<T> {

        public ExceptionParserWrapper(StarCallBack<T> base) {
            super(base);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Exception parseException(Exception e) {
            // Each exception delivered through this wrapper is replaced by the parser's result.
            return PblExceptionParser.getInstance().parse(e);
        }
    }

}
