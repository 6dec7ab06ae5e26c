/*
 * Builds a FourPwdView directly and checks that the listener fires only when all four boxes are
 * filled. It also checks that DEL on an empty fourth box clears the third box, so the password can
 * be typed again from there.
 */
package com.ralvebex.qutuitui.ui.views.widget.fourpasswordview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import com.ralvebex.qutuitui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Four boxes filled in order give the password; DEL on an empty box steps back and clears it. */
@RunWith(RobolectricTestRunner.class)
public class FourPwdViewTest {

    @Test
    public void inputCompletesAndDeleteStepsBack() {
        // A null attribute set is enough to build the view in code.
        FourPwdView view = new FourPwdView(RuntimeEnvironment.getApplication(), null);
        final List<String> done = new ArrayList<>();
        view.setListener(new FourPwdView.PasswordListener() {
            @Override
            public void onComplete(String content) {
                done.add(content);
            }
        });
        EditText e3 = (EditText) view.findViewById(R.id.e3), e4 = (EditText) view.findViewById(R.id.e4);
        ((EditText) view.findViewById(R.id.e1)).setText("1");
        ((EditText) view.findViewById(R.id.e2)).setText("2");
        e3.setText("3");
        // Three filled boxes must not complete the password.
        assertTrue(done.isEmpty());
        e4.setText("4");
        // Filling the fourth box calls onComplete exactly once, with the boxes joined in order.
        assertEquals(List.of("1234"), done);
        // The fourth box is emptied and focused so that DEL reaches an empty box.
        e4.setText("");
        e4.requestFocus();
        e4.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("", e3.getText().toString());
        // Refilling the last two boxes gives "1278", which keeps the first two digits.
        e3.setText("7");
        e4.setText("8");
        assertEquals("1278", done.get(done.size() - 1));
    }
}
