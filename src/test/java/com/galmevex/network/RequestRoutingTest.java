package com.galmevex.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.galmevex.AppTestBase;
import com.galmevex.bean.base.Result;
import com.galmevex.global.BaseApp;
import com.galmevex.retrofit.BaseObjObserver;
import com.galmevex.retrofit.HttpResult;
import com.galmevex.ui.activity.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The rules every request rests on: what is sent, and where each kind of reply goes. */
public class RequestRoutingTest extends AppTestBase {
    private final List<String> handed = new ArrayList<>();

    private Result<String> result(String json) {
        return new Gson().fromJson(json, new TypeToken<Result<String>>() {
        }.getType());
    }

    private HttpResult<String> httpResult(String json) {
        return new Gson().fromJson(json, new TypeToken<HttpResult<String>>() {
        }.getType());
    }

    @Test
    public void toMapDropsEmptyValuesAndKeepsTheLastOfARepeatedKey() {
        Map<String, String> form = ApiClient.toMap(new String[]{"token", ""}, new String[]{"city", null},
                new String[]{"page", "1"}, new String[]{"page", "2"});
        assertEquals(1, form.size());
        assertEquals("2", form.get("page"));
    }

    @Test
    public void apiCallbackHandsOnDataShowsErrorsAndLogsOutOnAuthTimeOut() {
        loggedIn(user("13800000009", "secret9"), "secret9");
        ApiCallback<String> callback = new ApiCallback<String>() {
            @Override
            public void onApiSuccess(String s) {
                handed.add(s);
            }
        };
        callback.success(result("{\"code\":200,\"message\":\"ok\",\"data\":\"rows\"}"), null);
        assertEquals("rows", handed.get(0));
        callback.success(result("{\"code\":400,\"message\":\"库存不足\",\"data\":null}"), null);
        assertEquals("库存不足", toast());
        assertEquals(1, handed.size());
        callback.success(result("{\"code\":401,\"message\":\"登录已过期\",\"data\":null}"), null);
        assertFalse(BaseApp.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void baseObjObserverHandsOnDataShowsErrorsAndLogsOutOnAuthTimeOut() {
        loggedIn(user("13800000009", "secret9"), "secret9");
        BaseObjObserver<String> observer = new BaseObjObserver<String>(app()) {
            @Override
            protected void onHandleSuccess(String s) {
                handed.add(s);
            }
        };
        observer.onNext(httpResult("{\"code\":200,\"message\":\"ok\",\"data\":\"rows\"}"));
        assertEquals("rows", handed.get(0));
        observer.onNext(httpResult("{\"code\":400,\"message\":\"库存不足\",\"data\":null}"));
        assertEquals("库存不足", toast());
        assertEquals(1, handed.size());
        observer.onNext(httpResult("{\"code\":401,\"message\":\"登录已过期\",\"data\":null}"));
        assertFalse(BaseApp.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
