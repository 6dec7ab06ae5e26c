package com.ralvebex.qutuitui.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.network.RequestLauncher;
import com.ralvebex.qutuitui.beans.InviteInfoBean;
import com.ralvebex.qutuitui.host.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

/** ApiClient's request, as the app builds it, reaches the stand-in server and its reply comes back parsed. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void pathPlaceholderIsFilledFromThePathParam() {
        AppHost host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        // The seed gives article 2 fifty gifts and article 3 one.
        assertEquals(50, remainCount(host, "2"));
        assertEquals(1, remainCount(host, "3"));
    }

    private static int remainCount(AppHost host, String articleId) {
        Map<String, String> params = ApiClient.createParams();
        params.put("path", "{\"id\":\"" + articleId + "\"}");
        Response[] reply = new Response[1];
        new RequestLauncher(host.app(), (id, response) -> reply[0] = response, null)
                .sendRequest(1, ApiClient.request("qutuitui/article/remainGiftCount/{id}", params, InviteInfoBean.class));
        host.settle();
        assertTrue(reply[0].getErrorMessage(), reply[0].isSuccess());
        return ((InviteInfoBean) reply[0]).getDatas().getRemainCount();
    }
}
