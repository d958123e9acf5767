/*
 * Checks the soft keyboard bridge of AbstractMainActivity. nativeOpenKeyboard shows and focuses an
 * EditText and the soft input, and edits to the EditText become single key codes for the engine.
 * nativeSetKeyboard replaces its text without echoing keys, and a global layout listener reports
 * changes of the visible frame. Engine calls are read back through EngineCalls after settle.
 */
package com.valdaren.android.cards.common;

import static com.valdaren.android.cards.common.EngineCalls.calls;
import static com.valdaren.android.cards.common.EngineCalls.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valdaren.android.cards.rummy.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;

/** The soft keyboard part of AbstractMainActivity, through MainActivity, driven as the engine drives it. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

  @Test
  public void keyboardSendsTypedKeysToEngine() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    EditText editor = activity.findViewById(R.id.editor);
    InputMethodManager imm = activity.getSystemService(InputMethodManager.class);

    // Opening makes the editor visible, focuses it and shows the soft input.
    activity.nativeOpenKeyboard();
    settle(activity);
    assertEquals(View.VISIBLE, editor.getVisibility());
    assertTrue(editor.isFocused());
    assertTrue(shadowOf(imm).isSoftInputVisible());

    // One added character, one deleted character and the done action each send one key, in that
    // order: 97, 8 and 27.
    editor.getText().append("a");
    editor.getText().delete(0, 1);
    editor.onEditorAction(EditorInfo.IME_ACTION_DONE);
    editor.getText().append("xyz"); // a paste sends nothing
    settle(activity);

    // Closing hides the soft input and the editor; edits after it send nothing, so the list stays
    // at three keys.
    activity.nativeCloseKeyboard();
    settle(activity);
    assertFalse(shadowOf(imm).isSoftInputVisible());
    assertEquals(View.GONE, editor.getVisibility());
    editor.getText().append("b");
    editor.onEditorAction(EditorInfo.IME_ACTION_DONE);
    settle(activity);
    assertEquals(List.of("nativeKeyboardKey 97", "nativeKeyboardKey 8", "nativeKeyboardKey 27"),
        calls("nativeKeyboardKey"));
  }

  @Test
  public void engineTextIsSetWithoutEcho() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    EditText editor = activity.findViewById(R.id.editor);
    activity.nativeOpenKeyboard();
    activity.nativeSetKeyboard("a"); // one character more: would echo 97
    activity.nativeSetKeyboard("abc");
    settle(activity);
    // The cursor ends after the last character set.
    assertEquals("abc", editor.getText().toString());
    assertEquals(3, editor.getSelectionStart());
    assertTrue(calls("nativeKeyboardKey").isEmpty());

    editor.getText().append("d"); // typing is heard again afterwards
    settle(activity);
    // 100 is the character code of "d", just as 97 is that of "a".
    assertEquals(List.of("nativeKeyboardKey 100"), calls("nativeKeyboardKey"));
  }

  @Test
  public void visibleFrameChangeIsReportedOnce() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ViewTreeObserver layout = activity.findViewById(android.R.id.content).getViewTreeObserver();
    // Opening, closing and opening again registers the layout observer once, and nothing reaches
    // the engine while the visible frame is unchanged.
    activity.nativeOpenKeyboard();
    activity.nativeCloseKeyboard();
    activity.nativeOpenKeyboard(); // a second open adds no second observer
    settle(activity);
    layout.dispatchOnGlobalLayout();
    settle(activity);
    assertTrue(calls("nativeKeyboardDisplay").isEmpty());

    shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(300); // the visible frame shrinks to 320x300
    layout.dispatchOnGlobalLayout();
    // Two layout passes with the same new frame give a single report, because only a change is
    // reported.
    layout.dispatchOnGlobalLayout();
    settle(activity);
    assertEquals(List.of("nativeKeyboardDisplay 300 0"), calls("nativeKeyboardDisplay"));
  }
}
