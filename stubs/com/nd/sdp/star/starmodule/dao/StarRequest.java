// Stand-in: a star-module request: execute() runs on a worker thread (StarCommandHelper).
package com.nd.sdp.star.starmodule.dao;

public abstract class StarRequest<T> {

    public abstract T execute() throws Exception;

    public StarHttpDao getDao() {
        return new StarHttpDaoImpl();
    }
}
