/*
 * Tests that the main menu stores the PRODUCTNO start extra on the application, falls back to a
 * default without extras, and starts the matching screen from each of its four buttons.
 */
package com.galtaria.bestpaygame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void buttonsOpenTheFourScreensAndExtrasReachTheApplication() {
		Intent start = new Intent().putExtra("PRODUCTNO", "13912345678");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
		assertEquals("13912345678", ((ApplicationVar) main.getApplication()).getProductNo());

		// Parallel arrays: button i must start screens[i].
		int[] buttons = { R.id.main_qq_direct_recharge, R.id.main_game_direct_recharge,
				R.id.main_game_crads, R.id.main_purchased_cards };
		Class<?>[] screens = { QQDirectRecharge.class, GameDirectRecharge.class,
				GameCardPurchase.class, NumberAndPassword.class };
		for (int i = 0; i < buttons.length; i++) {
			// getNextStartedActivity consumes each intent, so each loop pass checks only its own
			// click.
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void productNoDefaultsWhenStartedWithoutExtras() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Without a PRODUCTNO extra, the application holds this default number.
		assertEquals("13000000000", ((ApplicationVar) main.getApplication()).getProductNo());
	}
}
