/*
 * Test helpers that work on the latest dialog Robolectric has recorded. texts flattens every
 * TextView's text and hint in tree order, and find and page walk the view tree depth-first for the
 * first match, which type and click then act on. waitFor moves the main looper's clock and real
 * time forward together, so answers that worker threads post to the main thread are delivered.
 */
package com.norlatro.layout;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Reads and works the SDK's dialogs, which are built in code, as a player would. */
public class DialogViews {

    public static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    public static boolean showing(String text) {
        Dialog dialog = latest();
        // A substring match over the joined texts, so a label anywhere in the dialog counts; a
        // dismissed dialog counts as not showing.
        return dialog != null && dialog.isShowing() && texts(dialog).contains(text);
    }

    public static String texts(Dialog dialog) {
        StringBuilder texts = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // Buttons and EditTexts are TextViews, so their labels and hints are collected too.
        if (view instanceof TextView) {
            // Each view adds text|hint|, so a missing hint appears as null| and showing can match
            // hints as well.
            texts.append(((TextView) view).getText()).append('|').append(((TextView) view).getHint()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static View find(View view, String textOrHint) {
        // An exact match on text or hint, unlike the substring match in showing; String.valueOf
        // turns a null hint into the string null.
        if (view instanceof TextView && (textOrHint.contentEquals(((TextView) view).getText())
                || textOrHint.equals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first with the first match winning, so duplicate labels resolve to the
                // earliest one in the tree.
                View found = find(((ViewGroup) view).getChildAt(i), textOrHint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The web view of the latest dialog. */
    public static WebView page() {
        return page(latest().getWindow().getDecorView());
    }

    private static WebView page(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The loop condition doubles as the ViewGroup check, so leaf views skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = page(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static EditText input(String hint) {
        // A missing view returns null, and a first match that isn't an EditText makes the cast
        // throw ClassCastException.
        return (EditText) find(latest().getWindow().getDecorView(), hint);
    }

    public static void type(String hint, String text) {
        input(hint).setText(text);
    }

    /**
     * Matches the label exactly; a match that isn't a Button makes the cast throw.
     */
    public static void click(String label) {
        ((Button) find(latest().getWindow().getDecorView(), label)).performClick();
    }

    /** Runs the main looper, 20 ms a step, waiting for the worker threads' answers, until done. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 steps of 20 ms, about 5 s. Advancing the looper's clock lets delayed posts
        // such as a countdown tick fire.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Checks once more, so a timeout fails the test here.
        assertTrue(done.getAsBoolean());
    }
}
