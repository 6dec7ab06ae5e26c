/*
 * Runs a scripted session of the app and prints what the screen shows after each step. The script
 * comes from the file named by the steps.file property, one step per line. A step is a verb,
 * optionally followed by ':' and an argument; run maps each verb to one AppHost call. Unless the
 * first line is a start: step, LoginActivity opens first and its screen is printed as number 0.
 * When png.dir is set, each printed screen is also given a picture path in that folder. A step
 * that throws a RuntimeException is reported with "!!" and the session goes on.
 */
package com.ralvebex.qutuitui.host;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start command (start.sh): starts the stand-in server, the Application and the launcher Activity
 * (or the Activity of a "start:" step), runs the steps and prints the screen after each one.
 * Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void server() {
        // Runs once, before run. The returned address also replaces "@server/" in start: extras.
        System.out.println("stand-in server: " + AppHost.startServer());
    }

    @Test
    public void run() throws Exception {
        String file = System.getProperty("steps.file");
        // With no steps.file property the list is empty, so only the LoginActivity screen is
        // printed. A file that cannot be read throws an IOException, which ends the run.
        List<String> steps = file == null ? List.of() : Files.readAllLines(Paths.get(file));
        String pngDir = System.getProperty("png.dir");
        AppHost host = new AppHost(System.out);
        // The first raw line is checked untrimmed, so a leading blank or indented "start:" still
        // gets the LoginActivity launch.
        if (steps.isEmpty() || !steps.get(0).startsWith("start:")) {
            host.start("com.ralvebex.qutuitui.ui.activitys.LoginActivity", null);
            System.out.println("== start");
            host.print(png(pngDir, 0));
        }
        // Only non-blank lines are counted, so the lines "click:a", "" and "back" become step 1
        // and step 2, saved as step1.png and step2.png.
        int n = 0;
        for (String step : steps) {
            if (step.isBlank()) {
                continue;
            }
            n++;
            System.out.println("== step " + n + ": " + step);
            try {
                run(host, step.trim());
            } catch (RuntimeException e) {
                System.out.println("!! " + e);
            }
            host.print(png(pngDir, n));
        }
    }

    private static String png(String dir, int n) {
        // For example, "out" and 3 give "out/step3.png". A null folder passes null, so no picture
        // is written.
        return dir == null ? null : dir + "/step" + n + ".png";
    }

    private static void run(AppHost host, String step) throws Exception {
        // The split is at the first ':'. "drag:list:120" gives the verb "drag" and the argument
        // "list:120". "back" has no colon, so it gives the verb "back" and an empty argument.
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        switch (verb) {
            case "start": {
                // The class and its extras are split at the first space. A name without a '.' gets
                // the ui.activitys package in front.
                String[] parts = arg.split(" ", 2);
                String cls = parts[0].contains(".") ? parts[0] : "com.ralvebex.qutuitui.ui.activitys." + parts[0];
                host.start(cls, parts.length > 1 ? extras(parts[1]) : null);
                break;
            }
            case "click":
                host.click(arg);
                break;
            case "drag": {
                // The number is taken after the last ':', so "list:120" drags "list" by 120. With
                // no ':', c is -1 and substring throws.
                int c = arg.lastIndexOf(':');
                host.drag(arg.substring(0, c), Float.parseFloat(arg.substring(c + 1)));
                break;
            }
            case "type": {
                // Only the first '=' separates, so "name=a=b" types "a=b" into "name".
                int eq = arg.indexOf('=');
                host.type(arg.substring(0, eq), arg.substring(eq + 1));
                break;
            }
            case "item": {
                int c = arg.lastIndexOf(':');
                host.clickItem(arg.substring(0, c), Integer.parseInt(arg.substring(c + 1)));
                break;
            }
            case "dialog":
                host.dialogButton(arg);
                break;
            case "back":
                host.back();
                break;
            case "scroll":
                host.scroll(arg);
                break;
            case "friends":
                host.friendsSignUp(Integer.parseInt(arg));
                break;
            case "recreate":
                host.recreate();
                break;
            case "wait":
                host.waitFor(Long.parseLong(arg));
                break;
            case "tap": {
                String[] t = arg.split(":");
                // "id" alone passes -1,-1, while "id:10,20" passes 10 and 20.
                String[] xy = t.length > 1 ? t[1].split(",") : new String[]{"-1", "-1"};
                host.tap(t[0], Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                break;
            }
            case "sms": {
                int eq = arg.indexOf('=');
                // Types into the field whatever AppHost.sms returns for the given argument, not
                // the argument itself.
                host.type(arg.substring(0, eq), AppHost.sms(arg.substring(eq + 1)));
                break;
            }
            case "loc": {
                String[] ll = arg.split(",");
                host.location(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]));
                break;
            }
            case "rain": {
                String[] r = arg.split(",");
                // Takes three comma-separated values: two longs and an int, in that order.
                AppHost.rain(Long.parseLong(r[0]), Long.parseLong(r[1]), Integer.parseInt(r[2]));
                break;
            }
            case "wx":
                wx(host, arg);
                break;
            case "perm":
                // Only the exact word "grant" passes true. Likewise, only "on" turns the network
                // on.
                host.permissions(arg.equals("grant"));
                break;
            case "net":
                AppHost.network(arg.equals("on"));
                break;
            case "pick":
                host.pick(Integer.parseInt(arg));
                break;
            case "text":
                host.clickText(arg);
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** WeChat's answers: auth:CODE, auth-cancel, auth-denied, pay:ERRCODE (never 0: nothing is paid here). */
    private static void wx(AppHost host, String arg) {
        // Pay answers go to WXPayEntryActivity, while auth answers go to WXEntryActivity.
        if (arg.startsWith("pay:")) {
            PayResp pay = new PayResp();
            pay.errCode = Integer.parseInt(arg.substring(4));
            if (pay.errCode == BaseResp.ErrCode.ERR_OK) {
                throw new IllegalArgumentException("the start command plays no paid answer");
            }
            host.wxAnswer(pay, "WXPayEntryActivity");
            return;
        }
        // For "auth:CODE" only the code is set, and errCode is left as constructed.
        SendAuth.Resp auth = new SendAuth.Resp();
        if (arg.startsWith("auth:")) {
            auth.code = arg.substring(5);
        } else if (arg.equals("auth-cancel")) {
            auth.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        } else if (arg.equals("auth-denied")) {
            auth.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        } else {
            throw new IllegalArgumentException("unknown WeChat answer " + arg);
        }
        host.wxAnswer(auth, "WXEntryActivity");
    }

    /** Extras as key=value pairs split by ',': s:text (default), i:int, l:long, d:double, b:boolean,
     *  a:x|y (a list of texts), n:1|2 (a list of ints; R.name resolves a resource id). */
    private static Intent extras(String spec) {
        Intent i = new Intent();
        // The address is substituted before the split, so a value such as "url=@server/x" gets the
        // full address.
        spec = spec.replace("@server/", AppHost.startServer());
        for (String pair : spec.split(",")) {
            // A pair with no '=' gives eq -1, and substring then throws.
            int eq = pair.indexOf('=');
            String key = pair.substring(0, eq);
            String v = pair.substring(eq + 1);
            String type = v.length() > 2 && v.charAt(1) == ':' ? v.substring(0, 1) : "s";
            // Any two-character prefix other than "s:" is stripped too, so "q:abc" falls to the
            // default branch and is stored as the text "abc".
            String value = type.equals("s") && !v.startsWith("s:") ? v : v.substring(2);
            switch (type) {
                case "i": i.putExtra(key, Integer.parseInt(value)); break;
                case "l": i.putExtra(key, Long.parseLong(value)); break;
                case "d": i.putExtra(key, Double.parseDouble(value)); break;
                case "b": i.putExtra(key, Boolean.parseBoolean(value)); break;
                case "a": i.putExtra(key, new ArrayList<>(Arrays.asList(value.split("\\|")))); break;
                case "n": {
                    ArrayList<Integer> list = new ArrayList<>();
                    for (String n : value.split("\\|")) {
                        // For example, "R.drawable.icon" looks up the drawable named "icon".
                        list.add(n.startsWith("R.") ? resource(n.substring(2)) : Integer.parseInt(n));
                    }
                    i.putExtra(key, list);
                    break;
                }
                default: i.putExtra(key, value);
            }
        }
        return i;
    }

    private static int resource(String typeAndName) {
        // The part before the first '.' is the resource type and the part after it is the name. A
        // text without a '.' has no p[1] and throws.
        String[] p = typeAndName.split("\\.");
        Context c = RuntimeEnvironment.getApplication();
        return c.getResources().getIdentifier(p[1], p[0], c.getPackageName());
    }
}
