package com.bralerio.larj;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import playauth.PlayAuthServer;

/**
 * The README's start: runs the app as Android does, then plays the Unity side. Each line of
 * standard input is a JSON array ["methodName", arg, ...]; that public method of the running
 * activity is called on the main thread and its return value printed. Not a test: surefire's
 * default pattern skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true);
        ShadowLog.stream = out;
        PlayAuthServer server = new PlayAuthServer();
        System.setProperty("video.server", server.baseUrl());
        MainActivity activity = Game.start(true);
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                try {
                    out.println("=> " + call(activity, new JSONArray(line)));
                } catch (Exception e) {
                    out.println("!! " + (e instanceof InvocationTargetException ? e.getCause() : e));
                }
                settle();
            }
        }
        server.stop();
    }

    /** Calls the public method with that name and that many arguments; a Context parameter gets the activity. */
    private static Object call(MainActivity activity, JSONArray call) throws Exception {
        String name = call.getString(0);
        for (Method method : activity.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            int given = 0;
            for (Class<?> type : types) {
                given += Context.class.isAssignableFrom(type) ? 0 : 1;
            }
            if (!method.getName().equals(name) || given != call.length() - 1) {
                continue;
            }
            Object[] args = new Object[types.length];
            for (int i = 0, next = 1; i < types.length; i++) {
                Object value = Context.class.isAssignableFrom(types[i]) ? activity : call.get(next++);
                if (types[i] == int.class) {
                    value = ((Number) value).intValue();
                } else if (types[i] == String.class) {
                    value = value == JSONObject.NULL ? null : value.toString();
                }
                args[i] = value;
            }
            return method.invoke(activity, args);
        }
        throw new NoSuchMethodException(name + " with " + (call.length() - 1) + " arguments");
    }

    /** Lets the main looper run, delayed tasks included, while background work comes back to it. */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 500;
        Game.await(() -> System.currentTimeMillis() > end);
    }
}
