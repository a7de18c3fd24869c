/*
 * The test builds the Game activity through its full start-up, then replays one scripted call per
 * input line. After start-up and after each call, settle drains the main looper, so posted work,
 * permission requests and toasts are handled before the next line. call finds the target method by
 * reflection, and convert turns each text argument into that parameter's type. The fields
 * lastRequest and lastToast persist across settle passes, so each request is granted once and each
 * toast is printed once.
 */
package com.jallania.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Toast;

import com.jallania.application.Game;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the program as Android does (App, then the Game activity) under Robolectric, as a user
 * who grants what the app asks for, and plays the Lua side: each line of the file named by the
 * "input" property is "method&lt;TAB&gt;arg..." and calls that public static method (of AppNative,
 * or package.Class.method). What Lua receives is printed by the Lua bridge stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * Set in start before the first settle, because grantRequestedPermissions reads this
     * activity's shadow; settle cannot run earlier.
     */
    private Game game;
    /**
     * Robolectric keeps returning the same last request, so without this field the request would
     * be granted again on every settle pass.
     */
    private ShadowActivity.PermissionsRequest lastRequest;
    private Toast lastToast;

    @Test
    public void start() throws Exception {
        game = Robolectric.buildActivity(Game.class).setup().get();
        settle();
        // The "input" system property must name a UTF-8 file; if the property is unset, Paths.get
        // fails with a NullPointerException before any line runs.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("input")), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // The limit -1 keeps trailing empty fields, so "f<TAB>a<TAB>" splits into f, a and an
            // empty string, which calls f with two arguments, the second empty.
            String[] parts = line.split("\t", -1);
            call(parts[0], Arrays.copyOfRange(parts, 1, parts.length));
            settle();
        }
    }

    private static void call(String name, String[] args) throws Exception {
        int dot = name.lastIndexOf('.');
        // A name without a dot is looked up on AppNative; otherwise everything before the last dot
        // names the class, and the part after it names the method.
        Class<?> type = Class.forName(dot < 0 ? "com.jallania.made.AppNative" : name.substring(0, dot));
        String methodName = name.substring(dot + 1);
        // The first public static method with a matching name and argument count wins; overloads
        // that differ only in parameter types are not told apart, and getMethods has no fixed
        // order.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(methodName) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == args.length) {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = convert(args[i], types[i]);
                }
                // No receiver is passed because the method is static; an exception thrown inside
                // arrives wrapped in InvocationTargetException and fails the test.
                Object result = method.invoke(null, values);
                if (method.getReturnType() != void.class) {
                    System.out.println("returned " + result);
                }
                return;
            }
        }
        throw new NoSuchMethodException(name + " with " + args.length + " arguments");
    }

    /**
     * Only these numeric and boolean types are parsed, after trimming; Boolean.parseBoolean gives
     * false for anything but "true" in any case, so "yes" becomes false. Every other parameter
     * type gets the raw string unchanged.
     */
    private static Object convert(String value, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return Integer.parseInt(value.trim());
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(value.trim());
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(value.trim());
        } else if (type == float.class || type == Float.class) {
            return Float.parseFloat(value.trim());
        } else if (type == double.class || type == Double.class) {
            return Double.parseDouble(value.trim());
        }
        return value;
    }

    /**
     * Runs the main looper until it and the background tasks have been quiet for a while,
     * granting each permission request on the way.
     */
    private void settle() throws InterruptedException {
        // The loop stops after 10 seconds even if work keeps arriving, so a looper that never goes
        // idle cannot hang the test.
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 8 && System.currentTimeMillis() < end) {
            // Idleness is read before idle() runs, so a pass counts as quiet only if nothing was
            // queued when it began. Eight quiet passes in a row, about 400 ms with the 50 ms
            // sleep, end the loop.
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            grantRequestedPermissions();
            Toast toast = ShadowToast.getLatestToast();
            // getLatestToast returns the same object until a new toast is shown, so the identity
            // check prints each toast once.
            if (toast != null && toast != lastToast) {
                lastToast = toast;
                System.out.println("toast " + ShadowToast.getTextOfLatestToast());
            }
            quiet = idle ? quiet + 1 : 0;
            // The sleep gives other threads time to post work to the main looper before the next
            // idleness check.
            Thread.sleep(50);
        }
    }

    private void grantRequestedPermissions() {
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        if (request == null || request == lastRequest) {
            return;
        }
        lastRequest = request;
        // The permissions are granted in the shadow application first, so later permission checks
        // pass. Then the activity is told that every requested permission was granted, as a user
        // tapping allow would.
        shadowOf(game.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }
}
