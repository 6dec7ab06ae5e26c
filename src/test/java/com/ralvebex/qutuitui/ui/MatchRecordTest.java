/*
 * Checks the bet record screen in two ways. The first test shows the empty view for a user with no
 * bets. It then places 21 bets through the server API for a second user and checks the first page
 * of 20 rows and the 21st row after a scroll. The second test builds the record adapter directly
 * with one row per bet status. It binds each row into a fresh holder and checks its label,
 * background colour and amount line. Sign-in, the API call and the view reads come from
 * CastellanTest.
 */
package com.ralvebex.qutuitui.ui;

import static com.ralvebex.qutuitui.ui.CastellanTest.call;
import static com.ralvebex.qutuitui.ui.CastellanTest.items;
import static com.ralvebex.qutuitui.ui.CastellanTest.shows;
import static com.ralvebex.qutuitui.ui.CastellanTest.signIn;
import static com.ralvebex.qutuitui.ui.CastellanTest.text;
import static com.ralvebex.qutuitui.ui.CastellanTest.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.beans.MatchRecordBean;
import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.ui.activitys.MatchRecordActivity;
import com.ralvebex.qutuitui.ui.adapter.MatchRecordAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Bet records: the empty view, paging by 20, and the three bet states' texts and colours. */
@RunWith(RobolectricTestRunner.class)
public class MatchRecordTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void betsPageByTwentyAndNoBetsShowTheEmptyView() throws Exception {
        AppHost host = signIn("match-none", 0);
        host.start(MatchRecordActivity.class.getName(), null);
        assertTrue(shows(host, "暂无竞猜记录~快去下注吧！"));

        host = signIn("match-fan", 0);
        // 1000 coins cover the 21 bets at 10 coins each, 210 in all.
        AppHost.server().setCoin(AppHost.server().lastSignedIn, 1000);
        for (int i = 0; i < 21; i++) {
            // Bets are placed over the API with this host's token, not through the screen.
            call("qutuitui/match/buy?matchId=2&oddsType=1&count=10&diandiToken=" + token(host));
        }
        host.start(MatchRecordActivity.class.getName(), null);
        // A first page holds 20 rows, so the 21st appears only after scrolling.
        assertEquals(20, items(host, "match_record_refresh_layout"));
        assertEquals("等待开奖", text(host, "match_record_stutas"));
        assertEquals("消耗金币：10", text(host, "match_record_zhichu"));
        host.scroll("match_record_refresh_layout");
        assertEquals(21, items(host, "match_record_refresh_layout"));
    }

    @Test
    public void eachBetStateHasItsTextAndColour() throws Exception {
        AppHost host = signIn("match-states", 0);
        MatchRecordActivity screen = (MatchRecordActivity) host.start(MatchRecordActivity.class.getName(), null);
        MatchRecordAdapter adapter = new MatchRecordAdapter(screen);
        List<MatchRecordBean.Info> rows = new ArrayList<>();
        // Index i holds what status i + 1 should show, and a null amount means the amount line
        // must be hidden.
        int[] colours = {R.color.color_text_1, R.color.listview_divider_color, R.color.color_ff4545};
        String[] states = {"等待开奖", "未中奖", "已中奖"};
        String[] amounts = {"预计奖励：18.0", null, "恭喜你,获得奖励18.0"};
        // Statuses run from 1 to 3, all with budprize 18, which the texts show as 18.0.
        for (int status = 1; status <= 3; status++) {
            rows.add(new MatchRecordBean.Info());
            rows.get(status - 1).status = status;
            rows.get(status - 1).budprize = 18;
        }
        adapter.setRecords(rows);
        for (int i = 0; i < 3; i++) {
            // A new holder for each row keeps one bind from carrying views or state into the next.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(screen), 0);
            adapter.onBindViewHolder(holder, i);
            TextView status = holder.itemView.findViewById(R.id.match_record_stutas);
            TextView amount = holder.itemView.findViewById(R.id.match_record_amount);
            assertEquals(states[i], status.getText().toString());
            // The status background must be a ColorDrawable, or the cast fails.
            assertEquals(screen.getResources().getColor(colours[i]), ((ColorDrawable) status.getBackground()).getColor());
            assertEquals(amounts[i] == null ? View.GONE : View.VISIBLE, amount.getVisibility());
            if (amounts[i] != null) {
                assertEquals(amounts[i], amount.getText().toString());
            }
        }
    }
}
