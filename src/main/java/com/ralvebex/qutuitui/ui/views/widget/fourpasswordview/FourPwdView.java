/*
 * Four single-character password boxes built from an inflated layout, where focus moves forward as
 * each box fills and moves back on delete. Each box's text watcher caches its value and hands
 * focus to the next box. The fourth watcher checks that all four cached values are present, then
 * joins them and passes the result to PasswordListener. DeleteKeyListener is shared by every box
 * and takes over the delete key to clear the focused box or step back one box. The focus helpers
 * keep one box focusable at a time by turning off focus on the other three.
 */
package com.ralvebex.qutuitui.ui.views.widget.fourpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralvebex.qutuitui.R;

/**
 * 四个数字的密码输入
 */
public class FourPwdView extends LinearLayout {
    /**
     * The four boxes in left-to-right order, looked up from the inflated layout in initViews;
     * every other method assumes they are non-null.
     */
    private EditText firstEdit;
    private EditText secondEdit;
    private EditText thirdEdit;
    private EditText fourthEdit;
    private Context mContext;
    /**
     * Null until setListener is called; notifyIfComplete skips the callback while it is null.
     */
    private PasswordListener passwordListener;
    /**
     * Cached box values are set only when a box becomes non-empty. Clearing a single box does not
     * reset its cached value, though clearInputs resets all four, and notifyIfComplete reads these values.
     */
    private String firstInput;
    private String secondInput;
    private String thirdInput;
    private String fourthInput;
    /**
     * One instance serves all four boxes, since it picks its action from which box holds focus,
     * not from the view passed in.
     */
    private DeleteKeyListener deleteKeyListener;
    /**
     * Last joined value from notifyIfComplete; clearInputs leaves it unchanged.
     */
    String password = "";

    public FourPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    /**
     * This constructor inflates the same layout as the attribute constructor.
     */
    public FourPwdView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    /**
     * Clearing the text fires each watcher, but a watcher does nothing for an empty box, so focus
     * stays where it was; call focusFirstInput to restart entry.
     */
    public void clearInputs() {
        firstEdit.setText("");
        secondEdit.setText("");
        thirdEdit.setText("");
        fourthEdit.setText("");
        firstInput = null;
        secondInput = null;
        thirdInput = null;
        fourthInput = null;
    }

    /**
     * Returns the first box widget itself, not its cached text.
     */
    public EditText getFirstInput() {
        return firstEdit;
    }

    /**
     * Makes the fourth box unable to take focus and drops any focus it has; setLastFocuse or
     * getLastFouse turn focus back on.
     */
    public void lockFourthInput() {
        fourthEdit.setFocusable(false);
        fourthEdit.setFocusableInTouchMode(false);
        fourthEdit.clearFocus();
    }

    /**
     * True shows the characters as typed; false masks each character through the password
     * transformation.
     */
    public void setVisible(boolean isVisible) {
        if (isVisible) {
            firstEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            secondEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            thirdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            fourthEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            firstEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            secondEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            thirdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            fourthEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Same steps as setLastFocuse: makes the fourth box focusable again and moves focus into it.
     */
    public void getLastFouse() {
        fourthEdit.setFocusable(true);
        fourthEdit.setFocusableInTouchMode(true);
        fourthEdit.requestFocus();
        fourthEdit.findFocus();
    }

    private void initViews() {
        // Inflating with this as root and attaching returns this view, so the params below size
        // this widget itself: parent width and a fixed height from the passFrameWidth dimension,
        // which replaces the wrap-content value.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_four_pwd, this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = (int) mContext.getResources().getDimension(R.dimen.passFrameWidth);
        view.setLayoutParams(params);
        firstEdit = (EditText) view.findViewById(R.id.e1);
        secondEdit = (EditText) view.findViewById(R.id.e2);
        thirdEdit = (EditText) view.findViewById(R.id.e3);
        fourthEdit = (EditText) view.findViewById(R.id.e4);
        deleteKeyListener = new DeleteKeyListener();
        firstEdit.setOnKeyListener(deleteKeyListener);
        secondEdit.setOnKeyListener(deleteKeyListener);
        thirdEdit.setOnKeyListener(deleteKeyListener);
        fourthEdit.setOnKeyListener(deleteKeyListener);
        firstEdit.setCursorVisible(false);
        secondEdit.setCursorVisible(false);
        thirdEdit.setCursorVisible(false);
        fourthEdit.setCursorVisible(false);
        // Focus and the soft keyboard go to the first box before the watchers are attached.
        focusFirstInput();
        addTextWatchers();
    }

    public void setLastFocuse() {
        fourthEdit.setFocusable(true);
        fourthEdit.setFocusableInTouchMode(true);
        fourthEdit.requestFocus();
        fourthEdit.findFocus();
    }

    /**
     * Each watcher acts only when its box becomes non-empty. The empty case, which the delete
     * handling causes through setText(""), is ignored, so deleting never pushes focus forward.
     */
    private void addTextWatchers() {
        firstEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing 5 here stores "5" in firstInput and moves focus to the second
                // box.
                if (!firstEdit.getText().toString()
                        .equals("")) {
                    firstInput = firstEdit.getText().toString();
                    focusSecondInput();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        secondEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (!secondEdit.getText().toString()
                        .equals("")) {
                    secondInput = secondEdit.getText().toString();
                    focusThirdInput();

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        thirdEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (!thirdEdit.getText().toString()
                        .equals("")) {
                    thirdInput = thirdEdit.getText().toString();
                    focusFourthInput();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        fourthEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (!fourthEdit.getText().toString()
                        .equals("")) {
                    fourthInput = fourthEdit.getText().toString();
                    // The fourth box moves no focus; it runs the completion check instead.
                    notifyIfComplete();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
    }


    /**
     * Turns off focus on all four boxes, so none can take input until a focus helper turns one
     * back on.
     */
    public void getLockTime() {
        firstEdit.setFocusable(false);
        secondEdit.setFocusable(false);
        thirdEdit.setFocusable(false);
        fourthEdit.setFocusable(false);
    }

    /**
     * Joins the cached values in box order, e.g. "1", "2", "3", "4" gives "1234", stores it in
     * password and reports it.
     */
    private void notifyIfComplete() {
        if (!TextUtils.isEmpty(firstInput) && !TextUtils.isEmpty(secondInput) &&
                !TextUtils.isEmpty(thirdInput) && !TextUtils.isEmpty(fourthInput)) {
            password = firstInput + secondInput + thirdInput + fourthInput;
            if (passwordListener != null) {
                passwordListener.onComplete(password);
            }
        }
    }

    /**
     * 焦点切换至第二个输入框
     */
    private void focusSecondInput() {
        // 获得焦点
        secondEdit.setFocusable(true);
        secondEdit.setFocusableInTouchMode(true);
        secondEdit.requestFocus();
        secondEdit.findFocus();
        // Turning off focus on the other three keeps input from landing anywhere but the active
        // box.
        firstEdit.setFocusable(false);
        thirdEdit.setFocusable(false);
        fourthEdit.setFocusable(false);
    }

    /**
     * 切换至第一个输入框
     */
    public void focusFirstInput() {
        // 获得焦点
        firstEdit.setFocusable(true);
        firstEdit.setFocusableInTouchMode(true);
        firstEdit.requestFocus();
        firstEdit.findFocus();
        // Only this helper also asks the input method manager to show the soft keyboard, so the
        // keyboard comes up at start and when deleting back to the first box.
        InputMethodManager inputManager = (InputMethodManager) firstEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.showSoftInput(firstEdit, 0);
        secondEdit.setFocusable(false);
        thirdEdit.setFocusable(false);
        fourthEdit.setFocusable(false);

    }

    /**
     * 焦点切换至第三个输入框
     */
    private void focusThirdInput() {
        // Reached from the second box's watcher and from a delete on an empty fourth box.
        thirdEdit.setFocusable(true);
        thirdEdit.setFocusableInTouchMode(true);
        thirdEdit.requestFocus();
        thirdEdit.findFocus();
        secondEdit.setFocusable(false);
        firstEdit.setFocusable(false);
        fourthEdit.setFocusable(false);

    }

    /**
     * 切换至第四个输入框
     */
    public void focusFourthInput() {
        // Public, so callers can jump straight to the last box; within this class only the third
        // box's watcher calls it.
        fourthEdit.setFocusable(true);
        fourthEdit.setFocusableInTouchMode(true);
        fourthEdit.requestFocus();
        fourthEdit.findFocus();
        secondEdit.setFocusable(false);
        thirdEdit.setFocusable(false);
        firstEdit.setFocusable(false);
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setListener(PasswordListener listener) {
        this.passwordListener = listener;
    }

    /**
     * Receives the four joined box values once every box is filled.
     */
    public interface PasswordListener {
        void onComplete(String content);
    }

    /**
     * Handles the delete key for whichever box has focus: a filled box is cleared, and an empty
     * box hands focus to the previous box and clears that one too.
     */
    class DeleteKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                // Only key-up does the work, so one press acts once.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Example: with 1, 2, 3 entered and focus on the empty fourth box, one delete
                    // moves focus to the third box and clears it, leaving 1 and 2.
                    if (fourthEdit.isFocused()) {
                        if (!TextUtils.isEmpty(fourthEdit.getText())) {
                            fourthEdit.setText("");
                        } else {
                            fourthEdit.clearFocus();
                            focusThirdInput();
                            thirdEdit.setText("");
                        }


                    } else if (thirdEdit.isFocused()) {
                        if (!TextUtils.isEmpty(thirdEdit.getText())) {
                            thirdEdit.setText("");
                        } else {
                            thirdEdit.clearFocus();
                            focusSecondInput();
                            secondEdit.setText("");
                        }

                    } else if (secondEdit.isFocused()) {
                        if (!TextUtils.isEmpty(secondEdit.getText())) {
                            secondEdit.setText("");
                        } else {
                            secondEdit.clearFocus();
                            focusFirstInput();
                            firstEdit.setText("");
                        }
                    }

                }
                // Returning true for both key-down and key-up of delete consumes the event, so the
                // focused box never runs its own deletion; the clearing above takes its place.
                return true;
            }
            // Other keys pass through to the box unchanged.
            return false;
        }
    }
}
