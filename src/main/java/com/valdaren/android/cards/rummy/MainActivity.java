/*
 * Main activity that takes all its behaviour unchanged from AbstractMainActivity.
 */
package com.valdaren.android.cards.rummy;

import com.valdaren.android.cards.common.AbstractMainActivity;

public class MainActivity extends AbstractMainActivity {
}
