package com.ralrevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	@Test
	public void homeGridShowsAllTilesAndButtons() throws Exception {
		Index home = Phone.start(Index.class, new Intent(Intent.ACTION_MAIN));
		assertEquals(43, ((GridView) home.findViewById(R.id.gridview)).getAdapter().getCount());
		assertNotNull(home.findViewById(R.id.sc_button));
		assertNotNull(home.findViewById(R.id.loc_button));
	}
}
