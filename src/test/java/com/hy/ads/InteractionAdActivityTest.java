package com.hy.ads;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.hy.gamebox.libcommon.utils.ServiceConst;
import com.hy.gb.happyplanet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InteractionAdActivityTest {
    @Test
    public void startsWithTheLoadingBarVisible() {
        Intent intent = new Intent().putExtra(ServiceConst.KEY_PACKNAME, "com.example.game");
        InteractionAdActivity activity = Robolectric.buildActivity(InteractionAdActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pbLoading).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnClose).getVisibility());
    }
}
