/*
 * Holds the action strings for condition notifications: four notify variants, one clear action and
 * one update action, each a compile-time constant matched by exact string.
 */
package com.ralvebex.qutuitui.config;

public class ConditionActions {
    public static final String actionConditionNotifyTwo = "action_golab_condition_notify_2";
    public static final String actionConditionNotifyThree = "action_golab_condition_notify_3";
    public static final String actionConditionNotifyB = "action_golab_condition_notify_b";
    public static final String actionConditionNotifyP = "action_golab_condition_notify_p";
    public static final String actionConditionNotifyClear = "action_golab_condition_notify_clear";
    public static final String actionUpdateCondition = "action_update_condition";
}
