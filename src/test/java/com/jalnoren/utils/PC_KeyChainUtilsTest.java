/*
 * PC_KeyChainUtils keeps values in the key chain when App.writeSDCard is true and in SpUtil
 * preferences when it is false; the test flips this static flag and reads through both stores.
 */
package com.jalnoren.utils;

import static org.junit.Assert.assertEquals;

import com.jalnoren.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PC_KeyChainUtilsTest {

    @Test
    public void storeFollowsWriteSDCard() {
        App.writeSDCard = true;
        PC_KeyChainUtils.INSTANCE.setKeyData("k", "card");
        assertEquals("card", KeyChainUtil.get().getKeyChain("k"));
        assertEquals("card", PC_KeyChainUtils.INSTANCE.getValues("k"));

        App.writeSDCard = false;
        // The key chain value written earlier is not read now, so the default comes back.
        assertEquals("none", PC_KeyChainUtils.INSTANCE.getValues("k", "none"));
        PC_KeyChainUtils.INSTANCE.setKeyData("k", "prefs");
        assertEquals("prefs", SpUtil.getString("k", ""));
        assertEquals("prefs", PC_KeyChainUtils.INSTANCE.getValues("k"));

        PC_KeyChainUtils.INSTANCE.clearKeyData("k", "");
        // After clearKeyData, the key chain holds an empty string and getValues falls back to the
        // default.
        assertEquals("", KeyChainUtil.get().getKeyChain("k"));
        assertEquals("d", PC_KeyChainUtils.INSTANCE.getValues("k", "d"));
    }
}
