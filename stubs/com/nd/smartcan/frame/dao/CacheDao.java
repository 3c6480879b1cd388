// Stand-in: a RestDao that keeps answers in memory for the expiry its DataSourceDefine names
// (keyed by the server stand-in and the filled URI); forceNet or an expired entry asks again.
package com.nd.smartcan.frame.dao;

import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.smartcan.stub.Background;
import com.nd.smartcan.stub.StandInSettings;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class CacheDao<T> extends RestDao<T> {

    private static final Map<String, Object[]> CACHE = new ConcurrentHashMap<>();

    protected DataSourceDefine getDefaultDetailDefine() {
        return new DataSourceDefine().withApi(getResourceUri());
    }

    protected DataSourceDefine getDefaultDetailDataLayer() {
        return getDefaultDetailDefine();
    }

    @SuppressWarnings("unchecked")
    private Class<T> objectClass() {
        Type t = getClass().getGenericSuperclass();
        while (t != null) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == CacheDao.class) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<T>) arg;
                }
                if (arg instanceof ParameterizedType) {
                    return (Class<T>) ((ParameterizedType) arg).getRawType();
                }
                break;
            }
            Class<?> raw = t instanceof Class ? (Class<?>) t : (Class<?>) ((ParameterizedType) t).getRawType();
            t = raw.getGenericSuperclass();
        }
        return (Class<T>) Object.class;
    }

    private String key(DataSourceDefine define, Map<String, ?> param) {
        ClientResource r = new ClientResource(define.getApi());
        if (param != null) {
            for (Map.Entry<String, ?> e : param.entrySet()) {
                r.bindArgument(e.getKey(), e.getValue());
            }
        }
        return StandInSettings.getServer() + " " + getClass().getName() + " " + r.getResolvedUri();
    }

    @SuppressWarnings("unchecked")
    private T cached(String key) {
        Object[] entry = CACHE.get(key);
        if (entry == null || (Long) entry[1] < System.currentTimeMillis()) {
            return null;
        }
        return (T) entry[0];
    }

    public T get(DataSourceDefine define, Map<String, Object> param, boolean forceNet) throws DaoException {
        String key = key(define, param);
        if (!forceNet) {
            T hit = cached(key);
            if (hit != null) {
                return hit;
            }
        }
        T result = get(define.getApi(), param, objectClass());
        CACHE.put(key, new Object[]{result, System.currentTimeMillis() + define.getExpire() * 1000L});
        return result;
    }

    /** Reports the cached answer (if any), then the server's, then done, through the listener's handler. */
    public void get(final CacheDefine.IDataRetrieveListener<T> listener, final Map<String, Object> param,
                    final boolean byPaged) {
        final DataSourceDefine define = getDefaultDetailDataLayer();
        final Handler handler = listener.getCallBackLooperHandler() != null
                ? listener.getCallBackLooperHandler() : new Handler(Looper.getMainLooper());
        final T hit = cached(key(define, param));
        Background.execute(new Runnable() {
            @Override
            public void run() {
                if (hit != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCacheDataRetrieve(hit, byPaged);
                        }
                    });
                }
                try {
                    final T result = get(define, param, true);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onServerDataRetrieve(result);
                            listener.done();
                        }
                    });
                } catch (final DaoException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onException(e);
                            listener.done();
                        }
                    });
                }
            }
        });
    }
}
